// Stand-in for the UPnP library's media server (the original is not served by any registry):
// serves the phone's MediaStore files to the TV over HTTP on the Wi-Fi address, port 8192, at
// /<v|a|i>-<id>.<ext> (video, audio, image), the URLs the app builds for its media items.
package org.droidupnp.a.b;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediaServer {

	private static final String TAG = "UpnpMediaServer";
	static final int PORT = 8192;
	private static final Pattern PATH = Pattern.compile("/([vai])-(\\d+)(\\.[^/]*)?");

	/** The one server of the process, or null (guarded by the class). */
	private static MediaServer running;

	private final ServerSocket server = new ServerSocket();
	private final Context context;
	private final Thread thread;

	private MediaServer(Context context, InetAddress address) throws IOException {
		this.context = context;
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(address, PORT));
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "upnp-media-server");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Starts serving {@code context}'s media on the Wi-Fi address, closing the server of an
	 * earlier application first. No Wi-Fi address: no server.
	 */
	static synchronized void start(Context context) {
		if (running != null) {
			if (running.context == context) {
				return;
			}
			stop();
		}
		InetAddress local = Http.localAddress();
		if (local == null) {
			Log.i(TAG, "No Wi-Fi address: no media server");
			return;
		}
		try {
			running = new MediaServer(context, local);
			Log.i(TAG, "Serving media on " + local.getHostAddress() + ":" + PORT);
		} catch (IOException e) {
			Log.w(TAG, "No media server on " + local.getHostAddress() + ":" + PORT + ": " + e);
		}
	}

	/** Closes the server; the port is free when this returns. */
	static synchronized void stop() {
		if (running != null) {
			try {
				running.server.close();
				// A socket closed while accept() blocks stays bound until that call returns.
				running.thread.join(2000);
			} catch (Exception e) {
				// already closed, or interrupted
			}
			running = null;
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(socket);
					}
				}, "upnp-media-request");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(5000);
			InputStream in = socket.getInputStream();
			String[] request = readLine(in).split(" ");
			while (readLine(in).length() > 0) {
				// headers are not needed
			}
			OutputStream out = socket.getOutputStream();
			Matcher m = request.length > 1 ? PATH.matcher(request[1]) : null;
			String[] file = null;
			try {
				file = m != null && request[0].equals("GET") && m.matches() ? find(m.group(1), m.group(2)) : null;
			} catch (RuntimeException e) {
				Log.w(TAG, "No media for " + request[1] + ": " + e);
			}
			File f = file == null ? null : new File(file[0]);
			if (f == null || !f.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
				return;
			}
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (file[1] == null ? "application/octet-stream" : file[1]) + "\r\nContent-Length: " + f.length()
					+ "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
			InputStream data = new FileInputStream(f);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = data.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				data.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "Request failed: " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** The path and MIME type of one MediaStore row of a kind (v, a or i), or null. */
	private String[] find(String kind, String id) {
		Uri uri = kind.equals("v") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: kind.equals("a") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor c = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE },
				MediaStore.MediaColumns._ID + " = ?", new String[] { id }, null);
		try {
			return c != null && c.moveToFirst() ? new String[] { c.getString(0), c.getString(1) } : null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** One line without its end; "" at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != -1 && c != '\n';) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}
}
