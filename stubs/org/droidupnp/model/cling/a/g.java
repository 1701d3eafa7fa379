// Stand-in for the UPnP library's image media item (the original is not served by any registry).
package org.droidupnp.model.cling.a;

import org.fourthline.cling.support.model.item.ImageItem;

public class g extends c_2 {

	public g(ImageItem item) {
		super(item);
	}
}
