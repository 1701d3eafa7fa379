// Stand-in for the UPnP library's content directory item (the original is not served by any
// registry): id, parent id, title, creator and the item's resources.
package org.fourthline.cling.support.model.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fourthline.cling.support.model.Res;

public class Item {

	private final String id;
	private final String parentId;
	private final String title;
	private final String creator;
	private final List<Res> resources;

	protected Item(String id, String parentId, String title, String creator, Res... resources) {
		this.id = id;
		this.parentId = parentId;
		this.title = title;
		this.creator = creator;
		List<Res> list = new ArrayList<Res>();
		if (resources != null) {
			for (Res res : resources) {
				if (res != null) {
					list.add(res);
				}
			}
		}
		// Resources are copied without nulls into an unmodifiable list, unlike Cling, where
		// getResources returns the item's own mutable list.
		this.resources = Collections.unmodifiableList(list);
	}

	public String getId() {
		return id;
	}

	public String getParentID() {
		return parentId;
	}

	public String getTitle() {
		return title;
	}

	public String getCreator() {
		return creator;
	}

	public List<Res> getResources() {
		return resources;
	}

	/** The first resource, or null when the item has none. */
	public Res getFirstResource() {
		return resources.isEmpty() ? null : resources.get(0);
	}
}
