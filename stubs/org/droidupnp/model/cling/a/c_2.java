// Stand-in for the UPnP library's media item backed by a content directory item (the original
// is not served by any registry): wraps an Item and describes it as DIDL-Lite.
package org.droidupnp.model.cling.a;

import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.MusicTrack;

public class c_2 implements org.droidupnp.model.b.a.c_2 {

	private final Item item;

	public c_2(Item item) {
		if (item == null) {
			throw new IllegalArgumentException("item is null");
		}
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
	public String getMetadata() {
		StringBuilder sb = new StringBuilder();
		sb.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
				.append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
				.append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
		sb.append("<item id=\"").append(escape(item.getId())).append("\" parentID=\"")
				.append(escape(item.getParentID())).append("\" restricted=\"1\">");
		sb.append("<dc:title>").append(escape(item.getTitle())).append("</dc:title>");
		if (item.getCreator() != null && item.getCreator().length() > 0) {
			sb.append("<dc:creator>").append(escape(item.getCreator())).append("</dc:creator>");
		}
		if (item instanceof MusicTrack) {
			MusicTrack track = (MusicTrack) item;
			PersonWithRole artist = track.getArtist();
			if (artist != null && artist.getName() != null) {
				sb.append("<upnp:artist");
				if (artist.getRole() != null) {
					sb.append(" role=\"").append(escape(artist.getRole())).append("\"");
				}
				sb.append(">").append(escape(artist.getName())).append("</upnp:artist>");
			}
			if (track.getAlbum() != null) {
				sb.append("<upnp:album>").append(escape(track.getAlbum())).append("</upnp:album>");
			}
		}
		sb.append("<upnp:class>").append(escape(item.getUpnpClass())).append("</upnp:class>");
		for (Res res : item.getResources()) {
			sb.append("<res protocolInfo=\"").append(escape(res.getProtocolInfo())).append("\"");
			if (res.getSize() != null) {
				sb.append(" size=\"").append(res.getSize()).append("\"");
			}
			if (res.getDuration() != null) {
				sb.append(" duration=\"").append(escape(res.getDuration())).append("\"");
			}
			if (res.getResolution() != null) {
				sb.append(" resolution=\"").append(escape(res.getResolution())).append("\"");
			}
			sb.append(">").append(escape(res.getValue())).append("</res>");
		}
		sb.append("</item></DIDL-Lite>");
		return sb.toString();
	}

	@Override
	public String toString() {
		return getTitle();
	}

	/** Escapes XML markup characters; null becomes "". */
	static String escape(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
