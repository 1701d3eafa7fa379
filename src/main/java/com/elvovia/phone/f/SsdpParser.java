package com.elvovia.phone.f;

import java.net.DatagramPacket;
import java.util.Scanner;

public class SsdpParser {
	/**
	 * @param packet
	 *            the packet to parse
	 * @param header
	 *            the header to search for
	 * 
	 * @return the value of the header if the header exists, null otherwise
	 */
	public static String getHeader(String packet, String header) {
		Scanner scanner = new Scanner(packet);
		String answer = null;
		// The first line is the request or status line; nextLine throws if the text has no line.
		scanner.nextLine(); // Nothing of interest on the first line

		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();

			int colon = line.indexOf(':');
			// Lines without a colon (e.g. the blank line ending the headers) hold no header
			if (colon < 0)
				continue;
			String name = line.substring(0, colon).trim();

			// Header names match case-insensitively, the first matching line wins, and the value
			// is trimmed.
			if (header.equalsIgnoreCase(name)) {
				answer = line.substring(colon + 1).trim();
				break;
			}
		}

		return answer;
	}

	public static String getHeader(DatagramPacket packet, String header) {
		// Decodes the whole backing array with the platform default charset.
		return getHeader(new String(packet.getData()), header);
	}

	public static String getFirstLine(String packet) {
		return new Scanner(packet).nextLine();
	}

	public static String getFirstLine(DatagramPacket packet) {
		return getFirstLine(new String(packet.getData()));
	}
}
