package com.elvovia.phone.menu;

/**
 * Holds a menu entry's order, position and section; no setters exist, so values stay as
 * constructed.
 */
public class MenuItem {

	private int order;
	private int position;
	private Section section;
	
	public MenuItem(int order, int position, Section section) {
		this.order = order;
		this.position = position;
		this.section = section;
	}

	public int getOrder() {
		return this.order;
	}

	public int getPosition() {
		return this.position;
	}
	
	public Section getSection() {
		return this.section;
	}
}
