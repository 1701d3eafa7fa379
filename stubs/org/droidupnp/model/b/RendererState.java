// Stand-in for the UPnP library's renderer state (the original is not served by any registry):
// the stand-in's commands keep no state, so it holds nothing.
package org.droidupnp.model.b;

public class RendererState {
}
