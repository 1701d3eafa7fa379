// Stand-in for the UPnP library's media item (the original is not served by any registry):
// what the app passes around to be played on the TV.
package org.droidupnp.model.b.a;

public interface c_2 {

	/** The title shown in lists. */
	String getTitle();

	/** The URL of the item's first resource, or null when it has none. */
	String getUrl();
}
