// Stand-in for the UPnP library's person-with-role value (the original is not served by any
// registry): a name, e.g. an artist, and a role such as "Performer"; nothing reads them.
package org.fourthline.cling.support.model;

public class PersonWithRole {

	/**
	 * Both arguments are dropped in this stub, unlike Cling, which keeps the name and role.
	 */
	public PersonWithRole(String name, String role) {
	}
}
