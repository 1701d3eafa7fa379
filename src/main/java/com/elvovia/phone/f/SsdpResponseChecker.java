/*
 * Recognises a search reply by its exact HTTP 200 status line.
 */
package com.elvovia.phone.f;

import java.net.DatagramPacket;

public class SsdpResponseChecker {
	public static boolean isHttpOk(DatagramPacket packet) {
		return "HTTP/1.1 200 OK".equals(SsdpParser.getFirstLine(packet));
	}
}
