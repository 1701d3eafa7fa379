// Stand-in for the UPnP library's HTTP client (the original is not served by any registry):
// one-shot HTTP requests through the platform's HttpURLConnection.
package org.droidupnp.a.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public final class Http {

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
		return request(url, null, null);
	}

	/**
	 * POST a SOAP call of {@code service}'s {@code action} to {@code url}; {@code arguments} are
	 * the action's argument elements, already escaped.
	 */
	public static Response postSoap(String url, String service, String action, String arguments) throws IOException {
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
				+ "<s:Body><u:" + action + " xmlns:u=\"" + service + "\">" + arguments
				+ "</u:" + action + "></s:Body></s:Envelope>";
		return request(url, "\"" + service + "#" + action + "\"", envelope.getBytes("UTF-8"));
	}

	/** Escapes XML markup characters; null becomes "". */
	public static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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

	private static Response request(String url, String soapAction, byte[] body) throws IOException {
		InetAddress local = localAddress();
		if (local == null) {
			throw new IOException("No Wi-Fi address");
		}
		URL target = new URL(url);
		// A phone on a loopback address only talks to loopback hosts.
		if (local.isLoopbackAddress() && !InetAddress.getByName(target.getHost()).isLoopbackAddress()) {
			throw new IOException("Refusing " + target.getHost() + " from " + local.getHostAddress());
		}
		HttpURLConnection connection = (HttpURLConnection) target.openConnection();
		try {
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
				connection.setRequestProperty("SOAPACTION", soapAction);
				connection.getOutputStream().write(body);
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return new Response(status, out.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
