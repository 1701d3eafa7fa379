/*
 * Callback from MousePanel's onTouchEvent, made once per touch event, so it runs on the UI thread.
 */
package com.elvovia.phone.custom;

/**
 * Receives every touch event of a MousePanel gesture with its type: 0 cursor move, 1 no command,
 * 2 click, 3 and 4 vertical scroll (up, down), 5 and 6 horizontal scroll (left, right), 7 zoom out
 * (pinch in), 8 zoom in (pinch out), 9 drag.
 */
public interface OnMouseListener {
	public void onMouse(int type, TouchEvent event);
}
