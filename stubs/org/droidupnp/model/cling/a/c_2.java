// Stand-in for the UPnP library's media item backed by a content directory item (the original
// is not served by any registry): wraps an Item.
package org.droidupnp.model.cling.a;

import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;

public class c_2 implements org.droidupnp.model.b.a.c_2 {

	private final Item item;

	public c_2(Item item) {
		this.item = item;
	}

	@Override
	public String getTitle() {
		return item.getTitle();
	}

	@Override
	public String getUrl() {
		Res res = item.getFirstResource();
		return res == null ? null : res.getValue();
	}

	@Override
	public String toString() {
		return getTitle();
	}
}
