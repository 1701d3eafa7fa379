package com.elvovia.phone.menu;

/**
 * Holds a menu entry's title string id, icon drawable id and section; no setters exist, so values stay as
 * constructed.
 */
public class MenuItem {

	private int titleRes;
	private int iconRes;
	private Section section;
	
	public MenuItem(int titleRes, int iconRes, Section section) {
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.section = section;
	}

	public int getTitleRes() {
		return this.titleRes;
	}

	public int getIconRes() {
		return this.iconRes;
	}
	
	public Section getSection() {
		return this.section;
	}
}
