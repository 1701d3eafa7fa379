// Stand-in for the UPnP library's HTTP client (the original is not served by any registry):
// one-shot HTTP/1.1 requests from a socket bound to the phone's Wi-Fi address.
package org.droidupnp.a.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Locale;

public final class Http {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 5000;
	private static final int MAX_BODY = 1024 * 1024;

	/** A response: status code and body text. */
	public static final class Response {
		public final int status;
		public final String body;

		Response(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private Http() {
	}

	/** GET {@code url}. */
	public static Response get(String url) throws IOException {
		return request("GET", url, null, null, null);
	}

	/** POST a SOAP {@code envelope} to {@code url} with the given SOAPACTION value (quoted). */
	public static Response postSoap(String url, String soapAction, String envelope) throws IOException {
		return request("POST", url, "text/xml; charset=\"utf-8\"", "\"" + soapAction + "\"",
				envelope.getBytes(UTF8));
	}

	/**
	 * The phone's Wi-Fi address, or null when there is none (no app yet, or the any-local
	 * address).
	 */
	public static InetAddress localAddress() {
		try {
			InetAddress local = com.elvovia.phone.App.getLocalAddress();
			if (local == null || local.isAnyLocalAddress()) {
				return null;
			}
			return local;
		} catch (Exception e) {
			return null;
		}
	}

	private static Response request(String method, String url, String contentType, String soapAction,
			byte[] body) throws IOException {
		URI uri;
		try {
			uri = new URI(url);
		} catch (Exception e) {
			throw new IOException("Bad URL: " + url);
		}
		if (!"http".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
			throw new IOException("Not an http URL: " + url);
		}
		InetAddress local = localAddress();
		if (local == null) {
			throw new IOException("No Wi-Fi address");
		}
		InetAddress remote = InetAddress.getByName(uri.getHost());
		// A socket on a loopback address only talks to loopback hosts.
		if (local.isLoopbackAddress() && !remote.isLoopbackAddress()) {
			throw new IOException("Refusing " + remote.getHostAddress() + " from " + local.getHostAddress());
		}
		int port = uri.getPort() > 0 ? uri.getPort() : 80;
		String path = uri.getRawPath() == null || uri.getRawPath().length() == 0 ? "/" : uri.getRawPath();
		if (uri.getRawQuery() != null) {
			path += "?" + uri.getRawQuery();
		}

		Socket socket = new Socket();
		try {
			socket.bind(new InetSocketAddress(local, 0));
			socket.connect(new InetSocketAddress(remote, port), CONNECT_TIMEOUT);
			socket.setSoTimeout(READ_TIMEOUT);

			StringBuilder head = new StringBuilder();
			head.append(method).append(' ').append(path).append(" HTTP/1.1\r\n");
			head.append("Host: ").append(uri.getHost()).append(':').append(port).append("\r\n");
			head.append("Connection: close\r\n");
			head.append("User-Agent: Android UPnP/1.0 DLNADOC/1.50\r\n");
			if (contentType != null) {
				head.append("Content-Type: ").append(contentType).append("\r\n");
			}
			if (soapAction != null) {
				head.append("SOAPACTION: ").append(soapAction).append("\r\n");
			}
			if (body != null) {
				head.append("Content-Length: ").append(body.length).append("\r\n");
			}
			head.append("\r\n");
			OutputStream out = socket.getOutputStream();
			out.write(head.toString().getBytes(UTF8));
			if (body != null) {
				out.write(body);
			}
			out.flush();
			return readResponse(socket.getInputStream());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	private static Response readResponse(InputStream in) throws IOException {
		String statusLine = readLine(in);
		if (statusLine == null || !statusLine.startsWith("HTTP/")) {
			throw new IOException("Not an HTTP response: " + statusLine);
		}
		String[] parts = statusLine.split(" ");
		int status;
		try {
			status = Integer.parseInt(parts[1]);
		} catch (Exception e) {
			throw new IOException("Bad status line: " + statusLine);
		}
		int contentLength = -1;
		boolean chunked = false;
		String line;
		while ((line = readLine(in)) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon <= 0) {
				continue;
			}
			String name = line.substring(0, colon).trim().toLowerCase(Locale.US);
			String value = line.substring(colon + 1).trim();
			if (name.equals("content-length")) {
				try {
					contentLength = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					contentLength = -1;
				}
			} else if (name.equals("transfer-encoding") && value.toLowerCase(Locale.US).contains("chunked")) {
				chunked = true;
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (chunked) {
			while (true) {
				String size = readLine(in);
				if (size == null) {
					break;
				}
				int semi = size.indexOf(';');
				int n = Integer.parseInt((semi >= 0 ? size.substring(0, semi) : size).trim(), 16);
				if (n == 0) {
					break;
				}
				copy(in, body, n);
				readLine(in);
			}
		} else if (contentLength >= 0) {
			copy(in, body, contentLength);
		} else {
			copy(in, body, -1);
		}
		return new Response(status, new String(body.toByteArray(), UTF8));
	}

	/** Copies {@code n} bytes, or up to the end of the stream when n is negative. */
	private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
		byte[] buf = new byte[4096];
		int left = n;
		while (n < 0 || left > 0) {
			int r = in.read(buf, 0, n < 0 ? buf.length : Math.min(buf.length, left));
			if (r < 0) {
				break;
			}
			out.write(buf, 0, r);
			left -= r;
			if (out.size() > MAX_BODY) {
				throw new IOException("Response too large");
			}
		}
	}

	/** Reads one line ended by LF (a preceding CR is dropped); null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				sb.append((char) c);
			}
			if (sb.length() > 8192) {
				throw new IOException("Header line too long");
			}
		}
		if (c == -1 && sb.length() == 0) {
			return null;
		}
		return sb.toString();
	}
}
