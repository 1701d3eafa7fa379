// Stand-in for the UPnP library's person-with-role value (the original is not served by any
// registry): a name, e.g. an artist, and a role such as "Performer".
package org.fourthline.cling.support.model;

public class PersonWithRole {

	private final String name;
	private final String role;

	public PersonWithRole(String name, String role) {
		this.name = name;
		this.role = role;
	}

	public String getName() {
		return name;
	}

	public String getRole() {
		return role;
	}
}
