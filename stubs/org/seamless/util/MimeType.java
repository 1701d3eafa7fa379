// Stand-in for the UPnP library's MIME type value (the original is not served by any registry):
// a type and a subtype, printed as "type/subtype".
package org.seamless.util;

public class MimeType {

	private final String type;
	private final String subtype;

	/** Any type: {@code *}{@code /*}. */
	public MimeType() {
		this("*", "*");
	}

	public MimeType(String type, String subtype) {
		this.type = type == null || type.length() == 0 ? "*" : type;
		this.subtype = subtype == null || subtype.length() == 0 ? "*" : subtype;
	}

	@Override
	public String toString() {
		return type + "/" + subtype;
	}
}
