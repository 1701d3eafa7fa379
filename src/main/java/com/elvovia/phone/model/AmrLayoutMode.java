/*
 * One-value enum passed to showChannelKeypad to pick the number pad layout.
 */
package com.elvovia.phone.model;

/**
 * Number pad layouts: amr_south shows the dot key, any other mode the dash key.
 */
public enum AmrLayoutMode {
	amr_south
}
