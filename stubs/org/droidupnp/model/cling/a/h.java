// Stand-in for the UPnP library's video media item (the original is not served by any registry).
package org.droidupnp.model.cling.a;

import org.fourthline.cling.support.model.item.VideoItem;

public class h extends c_2 {

	public h(VideoItem item) {
		super(item);
	}
}
