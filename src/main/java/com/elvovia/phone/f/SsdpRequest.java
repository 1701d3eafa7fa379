/*
 * Formats the discovery text only. Every line ends in CRLF and a blank line closes the request; MX
 * 3 lets responders wait up to 3 seconds before answering.
 */
package com.elvovia.phone.f;

/**
 * The M-SEARCH request multicast to 239.255.255.250:50020, carrying the given ST line as is.
 */
class SsdpRequest {
	final String searchTarget;

	SsdpRequest(String searchTarget) {
		this.searchTarget = searchTarget;
	}

	@Override
	public String toString() {
		return "M-SEARCH * HTTP/1.1\r\n"
				+ "HOST: 239.255.255.250:50020\r\n"
				+ "MAN: \"ssdp:discover\"\r\n"
				+ "MX: 3\r\n"
				+ searchTarget + "\r\n"
				+ "\r\n";
	}
}
