// Stand-in for the UPnP library's renderer command (the original is not served by any registry):
// sends a media item to the selected TV.
package org.droidupnp.model.b;

public interface RendererCommand {

	/** Plays {@code item} on the selected TV; returns at once, the work runs on a new thread. */
	void a(org.droidupnp.model.b.a.c_2 item);
}
