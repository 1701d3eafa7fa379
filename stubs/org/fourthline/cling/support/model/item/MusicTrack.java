// Stand-in for the UPnP library's music track item (the original is not served by any registry):
// an audio item; its album and artist are not read.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;

public class MusicTrack extends Item {

	public MusicTrack(String id, String parentId, String title, String creator, String album,
			PersonWithRole artist, Res... resources) {
		// Cling's MusicTrack stores album and artist as item properties; here only the base fields
		// reach Item.
		super(id, parentId, title, creator, resources);
	}
}
