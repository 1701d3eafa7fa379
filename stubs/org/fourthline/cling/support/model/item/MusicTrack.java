// Stand-in for the UPnP library's music track item (the original is not served by any registry):
// an audio item with an album and an artist.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;

public class MusicTrack extends Item {

	private static final String CLASS = "object.item.audioItem.musicTrack";

	private final String album;
	private final PersonWithRole artist;

	public MusicTrack(String id, String parentId, String title, String creator, String album,
			PersonWithRole artist, Res... resources) {
		super(id, parentId, title, creator, CLASS, resources);
		this.album = album;
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	/** The artist, or null. */
	public PersonWithRole getArtist() {
		return artist;
	}
}
