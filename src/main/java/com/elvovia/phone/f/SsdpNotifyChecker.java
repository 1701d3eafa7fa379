/*
 * Recognises an SSDP alive notification by its exact first line and NTS header value.
 */
package com.elvovia.phone.f;

import java.net.DatagramPacket;

public class SsdpNotifyChecker {
	public static boolean isNotify(DatagramPacket packet) {
		return "NOTIFY * HTTP/1.1".equals(SsdpParser.getFirstLine(packet));
	}

	public static boolean isAlive(DatagramPacket packet) {
		return "ssdp:alive".equals(SsdpParser.getHeader(packet, "NTS"));
	}
}
