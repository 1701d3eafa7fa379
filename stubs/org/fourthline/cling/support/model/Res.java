// Stand-in for the UPnP library's media resource (the original is not served by any registry):
// the URL of one rendition of an item, with its MIME type, size, duration and resolution.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class Res {

	private final MimeType mimeType;
	private final Long size;
	private final String value;
	/**
	 * Duration, resolution, size and type are never read back in this stub, unlike Cling's Res,
	 * which returns them through getters.
	 */
	private String duration;
	private String resolution;

	/**
	 * @param mimeType the MIME type of the resource, or null for any type
	 * @param size the size in bytes, or null when unknown
	 * @param value the URL the renderer fetches
	 */
	public Res(MimeType mimeType, Long size, String value) {
		this.mimeType = mimeType == null ? new MimeType() : mimeType;
		this.size = size;
		this.value = value;
	}

	/** The URL of the resource. */
	public String getValue() {
		return value;
	}

	/** Duration as H:MM:SS (any hour/minute/second text is kept as given). */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/** Resolution as "XxY", e.g. "1920x1080". */
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setResolution(int x, int y) {
		this.resolution = x + "x" + y;
	}
}
