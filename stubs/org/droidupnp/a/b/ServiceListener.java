// Stand-in for the UPnP library's service listener (the original is not served by any
// registry): refreshes discovery and hands out the connection to the UPnP service.
package org.droidupnp.a.b;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceListener {

	private final a_2 controller;
	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			controller.refresh();
		}

		/** The service is gone: forget the devices found so far. {@code name} may be null. */
		@Override
		public void onServiceDisconnected(ComponentName name) {
			controller.forget();
		}
	};

	ServiceListener(a_2 controller) {
		this.controller = controller;
	}

	/** Starts a new search round. */
	public void a() {
		controller.refresh();
	}

	/** The connection to the UPnP service. */
	public ServiceConnection c() {
		return connection;
	}
}
