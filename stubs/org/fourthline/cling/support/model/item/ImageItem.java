// Stand-in for the UPnP library's image item (the original is not served by any registry).
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class ImageItem extends Item {

	public ImageItem(String id, String parentId, String title, String creator, Res... resources) {
		// No UPnP class is passed here, unlike Cling's ImageItem, which sets
		// object.item.imageItem.
		super(id, parentId, title, creator, resources);
	}
}
