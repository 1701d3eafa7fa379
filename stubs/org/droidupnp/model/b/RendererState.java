// Stand-in for the UPnP library's renderer state (the original is not served by any registry):
// what was last sent to the TV and how that went.
package org.droidupnp.model.b;

public class RendererState {

	/** No item sent yet. */
	public static final String NO_MEDIA = "NO_MEDIA_PRESENT";
	/** SetAVTransportURI/Play are on their way. */
	public static final String SENDING = "TRANSITIONING";
	/** The TV accepted Play. */
	public static final String PLAYING = "PLAYING";
	/** The TV refused or could not be reached. */
	public static final String ERROR = "ERROR";

	private String transportState = NO_MEDIA;
	private String currentUri;

	public synchronized String getTransportState() {
		return transportState;
	}

	/** The URL last sent with SetAVTransportURI, or null. */
	public synchronized String getCurrentUri() {
		return currentUri;
	}

	public synchronized void set(String transportState, String currentUri) {
		this.transportState = transportState;
		this.currentUri = currentUri;
	}
}
