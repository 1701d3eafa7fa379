/*
 * Lists the six menu sections a MenuItem can be assigned to.
 */
package com.elvovia.phone.menu;

public enum Section{
	REMOTE, VIDEOS, MUSIC, PICTURES, DROP_BOX, RED;
}
