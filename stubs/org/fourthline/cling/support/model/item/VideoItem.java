// Stand-in for the UPnP library's video item (the original is not served by any registry).
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class VideoItem extends Item {

	public VideoItem(String id, String parentId, String title, String creator, Res... resources) {
		super(id, parentId, title, creator, resources);
	}

	/** A video item with the id, parent, title, creator and resources of {@code other}. */
	public VideoItem(Item other) {
		// Only these five fields carry over; Cling's copy constructor also keeps properties and
		// descriptors.
		super(other.getId(), other.getParentID(), other.getTitle(), other.getCreator(),
				other.getResources().toArray(new Res[other.getResources().size()]));
	}
}
