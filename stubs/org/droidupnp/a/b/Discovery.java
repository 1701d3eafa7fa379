// Stand-in for the UPnP library's discovery (the original is not served by any registry): SSDP
// search rounds from the phone's Wi-Fi address, then each new device's description over HTTP.
package org.droidupnp.a.b;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.droidupnp.model.b.p;
import org.xmlpull.v1.XmlPullParser;

final class Discovery {

	private static final String TAG = "UpnpDiscovery";
	private static final String SSDP_ADDRESS = "239.255.255.250";
	private static final int SSDP_PORT = 1900;
	private static final String[] TARGETS = {
			"urn:schemas-upnp-org:device:MediaRenderer:1",
			"urn:schemas-upnp-org:device:MediaServer:1" };
	private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:";
	private static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:";
	/** How long a round listens for answers. */
	private static final int ROUND_MS = 2500;

	private final a_2 controller;
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "upnp-discovery");
			t.setDaemon(true);
			return t;
		}
	});
	/** Bumped by pause(): rounds of an older generation stop. */
	private final AtomicInteger generation = new AtomicInteger();
	/** The round waiting to start, if any (guarded by this). */
	private Runnable pending;
	private volatile MulticastSocket socket;

	Discovery(a_2 controller) {
		this.controller = controller;
	}

	/** Queues a search round, unless one is already waiting to start. */
	synchronized void refresh() {
		if (pending != null) {
			return;
		}
		final int gen = generation.get();
		pending = new Runnable() {
			@Override
			public void run() {
				synchronized (Discovery.this) {
					if (pending == this) {
						pending = null;
					}
				}
				round(gen);
			}
		};
		executor.execute(pending);
	}

	/** Stops the running round and drops the waiting one. */
	synchronized void pause() {
		generation.incrementAndGet();
		pending = null;
		MulticastSocket s = socket;
		if (s != null) {
			s.close();
		}
	}

	private boolean current(int gen) {
		return gen == generation.get();
	}

	private void round(int gen) {
		if (!current(gen)) {
			return;
		}
		InetAddress local = Http.localAddress();
		if (local == null) {
			Log.i(TAG, "No Wi-Fi address: no discovery sent");
			return;
		}
		NetworkInterface nif;
		try {
			nif = NetworkInterface.getByInetAddress(local);
		} catch (IOException e) {
			nif = null;
		}
		if (nif == null) {
			Log.i(TAG, "No interface owns " + local.getHostAddress() + ": no discovery sent");
			return;
		}

		Set<String> locations = new LinkedHashSet<String>();
		MulticastSocket s = null;
		try {
			s = new MulticastSocket(new InetSocketAddress(local, 0));
			s.setNetworkInterface(nif);
			s.setTimeToLive(2);
			socket = s;
			if (!current(gen)) {
				return;
			}
			InetSocketAddress group = new InetSocketAddress(InetAddress.getByName(SSDP_ADDRESS), SSDP_PORT);
			// Each target twice: a datagram may get lost on Wi-Fi.
			for (int i = 0; i < 2; i++) {
				for (String target : TARGETS) {
					byte[] data = searchRequest(target).getBytes(Charset.forName("US-ASCII"));
					s.send(new DatagramPacket(data, data.length, group));
				}
			}
			Log.v(TAG, "M-SEARCH sent from " + local.getHostAddress());

			long deadline = System.currentTimeMillis() + ROUND_MS;
			byte[] buf = new byte[4096];
			while (current(gen)) {
				// After the deadline, only answers already waiting are read.
				long left = Math.max(1, deadline - System.currentTimeMillis());
				s.setSoTimeout((int) left);
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				try {
					s.receive(packet);
				} catch (SocketTimeoutException e) {
					break;
				}
				String location = location(new String(packet.getData(), 0, packet.getLength(), Charset.forName("UTF-8")));
				if (location != null && locations.add(location)) {
					handle(location, gen);
				}
			}
		} catch (Exception e) {
			if (current(gen)) {
				Log.w(TAG, "Discovery failed: " + e);
			}
		} finally {
			if (s != null) {
				s.close();
				if (socket == s) {
					socket = null;
				}
			}
		}
		if (current(gen)) {
			controller.roundEnded();
		}
	}

	private static String searchRequest(String target) {
		return "M-SEARCH * HTTP/1.1\r\n"
				+ "HOST: " + SSDP_ADDRESS + ":" + SSDP_PORT + "\r\n"
				+ "MAN: \"ssdp:discover\"\r\n"
				+ "MX: 1\r\n"
				+ "ST: " + target + "\r\n"
				+ "\r\n";
	}

	/** The LOCATION of a "200 OK" search answer, or null for anything else. */
	static String location(String message) {
		String[] lines = message.split("\r?\n");
		if (lines.length == 0 || !lines[0].toUpperCase(Locale.US).startsWith("HTTP/")
				|| !lines[0].contains(" 200")) {
			return null;
		}
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon > 0 && lines[i].substring(0, colon).trim().equalsIgnoreCase("LOCATION")) {
				String value = lines[i].substring(colon + 1).trim();
				return value.toLowerCase(Locale.US).startsWith("http://") ? value : null;
			}
		}
		return null;
	}

	/** A device answered from {@code location}: fetch its description unless it is known. */
	private void handle(String location, int gen) {
		p known = controller.known(location);
		if (known != null) {
			controller.seen(known);
			return;
		}
		try {
			Http.Response response = Http.get(location);
			if (response.status != 200) {
				Log.w(TAG, "Description " + location + ": HTTP " + response.status);
				return;
			}
			p device = parse(location, response.body);
			if (!current(gen)) {
				return;
			}
			if (device == null || (!device.isRenderer() && !device.hasContentDirectory())) {
				Log.v(TAG, "Ignoring " + location);
				return;
			}
			Log.i(TAG, "Found " + device);
			controller.found(device);
		} catch (Exception e) {
			Log.w(TAG, "Description " + location + " failed: " + e);
		}
	}

	/**
	 * Reads a device description: the root device's friendlyName, UDN and deviceType, and the
	 * services of the root and embedded devices. Relative control URLs are resolved against
	 * URLBase, or the description URL when there is none.
	 */
	static p parse(String location, String xml) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		String friendlyName = null;
		String udn = null;
		String deviceType = null;
		String urlBase = null;
		String avTransportControl = null;
		String contentDirectoryControl = null;
		int deviceDepth = 0;
		boolean inService = false;
		String serviceType = null;
		String controlUrl = null;
		StringBuilder text = new StringBuilder();
		boolean root = false;

		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String name = localName(parser.getName());
				text.setLength(0);
				if (name.equals("root")) {
					root = true;
				} else if (name.equals("device")) {
					deviceDepth++;
				} else if (name.equals("service")) {
					inService = true;
					serviceType = null;
					controlUrl = null;
				}
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				String name = localName(parser.getName());
				String value = text.toString().trim();
				text.setLength(0);
				if (inService) {
					if (name.equals("serviceType")) {
						serviceType = value;
					} else if (name.equals("controlURL")) {
						controlUrl = value;
					} else if (name.equals("service")) {
						inService = false;
						if (serviceType != null && serviceType.startsWith(AV_TRANSPORT)
								&& avTransportControl == null && controlUrl != null && controlUrl.length() > 0) {
							avTransportControl = controlUrl;
						} else if (serviceType != null && serviceType.startsWith(CONTENT_DIRECTORY)
								&& contentDirectoryControl == null && controlUrl != null && controlUrl.length() > 0) {
							contentDirectoryControl = controlUrl;
						}
					}
				} else if (name.equals("device")) {
					deviceDepth--;
				} else if (deviceDepth == 1) {
					if (name.equals("friendlyName") && friendlyName == null) {
						friendlyName = value;
					} else if (name.equals("UDN") && udn == null) {
						udn = value;
					} else if (name.equals("deviceType") && deviceType == null) {
						deviceType = value;
					}
				} else if (deviceDepth == 0 && name.equals("URLBase")) {
					urlBase = value;
				}
			}
		}
		if (!root) {
			return null;
		}
		URL base = new URL(urlBase != null && urlBase.length() > 0 ? urlBase : location);
		if (avTransportControl != null) {
			avTransportControl = new URL(base, avTransportControl).toString();
		}
		if (contentDirectoryControl != null) {
			contentDirectoryControl = new URL(base, contentDirectoryControl).toString();
		}
		return new p(friendlyName, udn, location, deviceType, avTransportControl, contentDirectoryControl);
	}

	private static String localName(String name) {
		int colon = name.indexOf(':');
		return colon >= 0 ? name.substring(colon + 1) : name;
	}
}
