/*
 * Holder for the MotionEvent handed to listeners; only code in this package can create one.
 */
package com.elvovia.phone.custom;

import android.view.MotionEvent;

/**
 * One touch event handed to an OnMouseListener.
 */
public class TouchEvent {
	public MotionEvent motionEvent;

	TouchEvent(MotionEvent motionEvent) {
		this.motionEvent = motionEvent;
	}
}
