// Stand-in for the UPnP library's device (the original is not served by any registry): a device
// found on the network, as read from its description (friendly name, UDN, type, services).
package org.droidupnp.model.b;

public class p {

	private final String friendlyName;
	private final String udn;
	private final String location;
	private final String deviceType;
	private final String avTransportControlUrl;
	private final String contentDirectoryControlUrl;

	/**
	 * @param location the description URL (the SSDP LOCATION)
	 * @param avTransportControlUrl the absolute AVTransport control URL, or null when the device
	 *            has no AVTransport service
	 * @param contentDirectoryControlUrl the absolute ContentDirectory control URL, or null when the
	 *            device has no ContentDirectory service
	 */
	public p(String friendlyName, String udn, String location, String deviceType,
			String avTransportControlUrl, String contentDirectoryControlUrl) {
		this.friendlyName = friendlyName;
		this.udn = udn;
		this.location = location;
		this.deviceType = deviceType;
		this.avTransportControlUrl = avTransportControlUrl;
		this.contentDirectoryControlUrl = contentDirectoryControlUrl;
	}

	/** The description URL, e.g. {@code http://192.168.0.10:49152/description.xml}. */
	public String m() {
		return location;
	}

	/**
	 * True when {@code other} is the same device: same UDN when both have one, else same
	 * description URL.
	 */
	public boolean a(p other) {
		if (other == null) {
			return false;
		}
		if (udn != null && udn.length() > 0 && other.udn != null && other.udn.length() > 0) {
			return udn.equals(other.udn);
		}
		return location != null && location.equals(other.location);
	}

	/** The friendly name, or the description URL's host when the description has none. */
	public String getFriendlyName() {
		if (friendlyName != null && friendlyName.length() > 0) {
			return friendlyName;
		}
		String host = location;
		try {
			host = new java.net.URL(location).getHost();
		} catch (Exception e) {
			// keep the whole location
		}
		return host;
	}

	/** The UDN ("uuid:..."), or null when the description has none. */
	public String getUdn() {
		return udn;
	}

	/** The absolute AVTransport control URL, or null. */
	public String getAvTransportControlUrl() {
		return avTransportControlUrl;
	}

	/** A TV (renderer): the device has an AVTransport service. */
	public boolean isRenderer() {
		return avTransportControlUrl != null;
	}

	/** The absolute ContentDirectory control URL, or null. */
	public String getContentDirectoryControlUrl() {
		return contentDirectoryControlUrl;
	}

	/** Whether the device has a ContentDirectory service. */
	public boolean hasContentDirectory() {
		return contentDirectoryControlUrl != null;
	}

	@Override
	public String toString() {
		return getFriendlyName() + " (" + deviceType + ", " + location + ")";
	}
}
