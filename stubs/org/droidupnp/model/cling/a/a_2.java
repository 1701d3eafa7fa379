// Stand-in for the UPnP library's audio media item (the original is not served by any registry).
package org.droidupnp.model.cling.a;

import org.fourthline.cling.support.model.item.MusicTrack;

public class a_2 extends c_2 {

	public a_2(MusicTrack item) {
		super(item);
	}
}
