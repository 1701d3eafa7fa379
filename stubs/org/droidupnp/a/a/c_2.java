// Stand-in for the UPnP library's factory (the original is not served by any registry): builds
// the controller, and commands that play an item on the selected TV over AVTransport SOAP.
package org.droidupnp.a.a;

import android.content.Context;
import android.util.Log;

import org.droidupnp.a.b.Http;
import org.droidupnp.a.b.a_2;
import org.droidupnp.model.b.RendererCommand;
import org.droidupnp.model.b.RendererState;
import org.droidupnp.model.b.j;
import org.droidupnp.model.b.p;

public class c_2 implements j {

	private static final String TAG = "UpnpFactory";
	private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

	private a_2 controller;

	/** The controller: one per factory. */
	@Override
	public synchronized a_2 b(Context context) {
		if (controller == null) {
			controller = new a_2();
		}
		return controller;
	}

	@Override
	public RendererState a() {
		return new RendererState();
	}

	@Override
	public RendererCommand a(final RendererState state) {
		return new RendererCommand() {
			@Override
			public void a(org.droidupnp.model.b.a.c_2 item) {
				play(item);
			}
		};
	}

	/** The controller the app uses, else this factory's own. */
	private synchronized a_2 controller() {
		a_2 app = com.elvovia.phone.App.upnpController;
		return app != null ? app : controller;
	}

	private void play(final org.droidupnp.model.b.a.c_2 item) {
		a_2 ctrl = controller();
		final p tv = ctrl == null ? null : ctrl.d();
		if (tv == null) {
			Log.w(TAG, "No TV selected: nothing played");
			return;
		}
		if (item == null || item.getUrl() == null) {
			Log.w(TAG, "Nothing to play: " + item);
			return;
		}
		final String control = tv.getAvTransportControlUrl();
		if (control == null) {
			Log.w(TAG, tv.getFriendlyName() + " has no AVTransport service");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Http.Response set = Http.postSoap(control, AV_TRANSPORT, "SetAVTransportURI",
							"<InstanceID>0</InstanceID><CurrentURI>" + Http.escape(item.getUrl()) + "</CurrentURI>"
									+ "<CurrentURIMetaData></CurrentURIMetaData>");
					if (set.status != 200) {
						throw new Exception("SetAVTransportURI: HTTP " + set.status);
					}
					Http.Response play = Http.postSoap(control, AV_TRANSPORT, "Play",
							"<InstanceID>0</InstanceID><Speed>1</Speed>");
					if (play.status != 200) {
						throw new Exception("Play: HTTP " + play.status);
					}
					Log.i(TAG, "Playing " + item.getUrl() + " on " + tv.getFriendlyName());
				} catch (Exception e) {
					Log.w(TAG, "Could not play " + item.getUrl() + " on " + tv.getFriendlyName() + ": " + e.getMessage());
				}
			}
		}, "upnp-play").start();
	}
}
