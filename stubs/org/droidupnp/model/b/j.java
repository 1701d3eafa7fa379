// Stand-in for the UPnP library's factory interface (the original is not served by any
// registry): builds the controller, renderer states and renderer commands.
package org.droidupnp.model.b;

import android.content.Context;

public interface j {

	/** The controller (discovery and the selected TV and content directory). */
	org.droidupnp.a.b.a_2 b(Context context);

	/** A fresh renderer state. */
	RendererState a();

	/** A command sending items to the selected TV. */
	RendererCommand a(RendererState state);
}
