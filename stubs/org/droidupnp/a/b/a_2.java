// Stand-in for the UPnP library's controller (the original is not served by any registry):
// runs discovery, keeps the TVs (renderers) and content directories found, and the selected ones.
package org.droidupnp.a.b;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.droidupnp.model.b.p;

/**
 * Observers are told (with the new TV as argument) when the selected TV changes. Device listeners
 * are told, on the main thread, when the found devices or the selections change.
 */
public class a_2 extends Observable {

	private static final String TAG = "UpnpController";
	/** The UDN (or, without one, the description URL) of the TV picked last. */
	public static final String PREF_LAST_RENDERER = "pref_last_renderer_udn";

	/** Told on the main thread when the found devices or the selections change. */
	public interface DeviceListener {
		void onDevicesChanged();
	}

	private final Object lock = new Object();
	private final List<p> devices = new ArrayList<p>();
	private final List<DeviceListener> listeners = new CopyOnWriteArrayList<DeviceListener>();
	private final Discovery discovery = new Discovery(this);
	private final ServiceListener serviceListener = new ServiceListener(this);
	private volatile Context context;
	private p renderer;
	private p contentDirectory;

	/**
	 * Binds to {@code context}'s application and starts discovery and the media server. Binding to
	 * another application (a new process, or a new test) starts afresh: no devices, no selection,
	 * no observers, and a media server for that application.
	 */
	public void a(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (this.context != null && this.context != app) {
			discovery.pause();
			synchronized (lock) {
				devices.clear();
				renderer = null;
				contentDirectory = null;
			}
			deleteObservers();
			listeners.clear();
		}
		this.context = app;
		MediaServer.start(app);
		discovery.refresh();
	}

	/** Observes the selected TV. */
	public void a(Observer observer) {
		addObserver(observer);
	}

	/** Pauses discovery: the running round stops; a refresh starts a new one. */
	public void b() {
		discovery.pause();
	}

	/** Selects the content directory to browse; null for none. */
	public void b(p device) {
		synchronized (lock) {
			contentDirectory = device;
		}
		fireChanged();
	}

	/** The selected content directory, or null. */
	public p getContentDirectory() {
		synchronized (lock) {
			return contentDirectory;
		}
	}

	public ServiceListener c() {
		return serviceListener;
	}

	/** The selected TV, or null. */
	public p d() {
		return getController();
	}

	/** The selected TV, or null. */
	public p getController() {
		synchronized (lock) {
			return renderer;
		}
	}

	/** Selects the TV ({@code null} clears) and tells the observers when that changes it. */
	public void setController(p device) {
		boolean changed;
		synchronized (lock) {
			changed = !same(renderer, device);
			renderer = device;
		}
		if (changed) {
			setChanged();
			notifyObservers(device);
			fireChanged();
		}
	}

	/**
	 * A TV picked by the user (or found again): selects and remembers it, broadcasts
	 * action_binding and has the app bind to its host. Call on the main thread.
	 */
	public void join(p device) {
		if (device == null) {
			return;
		}
		setController(device);
		Context ctx = context;
		if (ctx == null) {
			return;
		}
		String key = device.getUdn() != null && device.getUdn().length() > 0 ? device.getUdn() : device.m();
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(PREF_LAST_RENDERER, key).apply();
		ctx.sendBroadcast(new Intent(ctx.getString(com.elvovia.phone.R.string.action_binding)));
		String host = device.m() == null ? null : Uri.parse(device.m()).getHost();
		com.elvovia.phone.App app = com.elvovia.phone.App.getInstance();
		if (host != null && app != null) {
			app.refreshPing();
			app.configureService(host, true);
		}
	}

	/** The TVs found so far. */
	public List<p> getRenderers() {
		List<p> list = new ArrayList<p>();
		synchronized (lock) {
			for (p device : devices) {
				if (device.isRenderer()) {
					list.add(device);
				}
			}
		}
		return list;
	}

	/** The content directories found so far. */
	public List<p> getContentDirectories() {
		List<p> list = new ArrayList<p>();
		synchronized (lock) {
			for (p device : devices) {
				if (device.hasContentDirectory()) {
					list.add(device);
				}
			}
		}
		return list;
	}

	public void addDeviceListener(DeviceListener listener) {
		listeners.add(listener);
	}

	public void removeDeviceListener(DeviceListener listener) {
		listeners.remove(listener);
	}

	/** Starts a new search round (resuming discovery after b()). */
	void refresh() {
		if (context != null) {
			discovery.refresh();
		}
	}

	/** Forgets the devices found; the selections stay. */
	void forget() {
		synchronized (lock) {
			devices.clear();
		}
		fireChanged();
	}

	/** The device found at {@code location}, or null. */
	p known(String location) {
		synchronized (lock) {
			for (p device : devices) {
				if (location.equals(device.m())) {
					return device;
				}
			}
		}
		return null;
	}

	/** Discovery read a new device (replacing an older entry of the same device). */
	void found(p device) {
		synchronized (lock) {
			int i;
			for (i = 0; i < devices.size(); i++) {
				if (devices.get(i).a(device)) {
					break;
				}
			}
			if (i < devices.size()) {
				devices.set(i, device);
			} else {
				devices.add(device);
			}
		}
		fireChanged();
		seen(device);
	}

	/** A round heard from {@code device}: select it again if it is the TV picked last. */
	void seen(final p device) {
		if (!device.isRenderer()) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String last = lastRenderer();
				if (last == null) {
					return;
				}
				if (!last.equals(device.getUdn()) && !last.equals(device.m())) {
					return;
				}
				if (same(getController(), device)) {
					return;
				}
				Log.i(TAG, "Found the last TV again: " + device.getFriendlyName());
				join(device);
			}
		});
	}

	/** A round ended: tell the app when no TV was picked before. */
	void roundEnded() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Context ctx = context;
				if (ctx != null && lastRenderer() == null) {
					ctx.sendBroadcast(new Intent(ctx.getString(com.elvovia.phone.R.string.action_no_previous_devices)));
				}
			}
		});
	}

	private String lastRenderer() {
		Context ctx = context;
		if (ctx == null) {
			return null;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getString(PREF_LAST_RENDERER, null);
	}

	/** Both null, or the same device at the same description URL. */
	private static boolean same(p a, p b) {
		if (a == null || b == null) {
			return a == b;
		}
		return a.a(b) && a.m() != null && a.m().equals(b.m());
	}

	private void fireChanged() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (DeviceListener listener : listeners) {
					listener.onDevicesChanged();
				}
			}
		});
	}
}
