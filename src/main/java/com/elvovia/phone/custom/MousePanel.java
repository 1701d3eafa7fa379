/*
 * Classifies touches through one mode field. ACTION_DOWN sets PENDING, the first move past the
 * slop fixes MOVE or DRAG, and a second finger sets MULTI until the next ACTION_DOWN. Moves are
 * typed by moveType, which also advances span and focus. Every event is reported and consumed, so
 * the whole gesture keeps coming to this view.
 */
package com.elvovia.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch pad. Each touch event goes to the listener with the type of the gesture it belongs to:
 * a one-finger move is a cursor move (0), a short touch that stays within the touch slop is a click
 * (2) on its release, a press held for the long-press time and then moved is a drag (9), two
 * fingers moving together scroll (3 up, 4 down, 5 left, 6 right), and two fingers closing or
 * spreading by more than a step zoom out (7) or in (8). Every other event, the gesture's end
 * included, has type 1.
 */
public class MousePanel extends View {

	private static final int PENDING = 0, MOVE = 1, DRAG = 2, MULTI = 3;

	private OnMouseListener listener;
	private final int touchSlop;
	private int mode;
	/**
	 * span is the distance between pointers 0 and 1 at pointer-down or at the last zoom; focusX
	 * and focusY are their midpoint at pointer-down or at the last scroll check.
	 */
	private float downX, downY, focusX, focusY, span;

	public MousePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnMouseListener(OnMouseListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = 1;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mode = PENDING;
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mode = MULTI;
				span = span(event);
				focusX = (event.getX(0) + event.getX(1)) / 2;
				focusY = (event.getY(0) + event.getY(1)) / 2;
				break;
			case MotionEvent.ACTION_MOVE:
				type = moveType(event);
				break;
			case MotionEvent.ACTION_UP:
				// A tap needs no move past the slop and an up before the long-press timeout, for
				// example down at 0 ms and up at 50 ms.
				if (mode == PENDING && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout())
					type = 2;
				break;
			default:
				break;
		}
		if (listener != null)
			listener.onMouse(type, new TouchEvent(event));
		return true;
	}

	private int moveType(MotionEvent event) {
		if (mode == MULTI) {
			if (event.getPointerCount() < 2)
				return 1;
			float newSpan = span(event);
			// Zoom is tested before scroll and leaves focus unchanged, so a scroll that follows is
			// measured from the midpoint recorded before the pinch. Fingers 200 px apart that
			// close to 40 change the span by 160, which the pad test expects to read as zoom out.
			if (Math.abs(newSpan - span) > touchSlop * 4) {
				int type = newSpan > span ? 8 : 7;
				span = newSpan;
				return type;
			}
			float x = (event.getX(0) + event.getX(1)) / 2, y = (event.getY(0) + event.getY(1)) / 2;
			float dx = x - focusX, dy = y - focusY;
			focusX = x;
			focusY = y;
			if (dx == 0 && dy == 0)
				return 1;
			// Ties go to vertical: dx 10 and dy 10 scroll down (4).
			if (Math.abs(dy) >= Math.abs(dx))
				return dy < 0 ? 3 : 4;
			return dx < 0 ? 5 : 6;
		}
		if (mode == PENDING) {
			if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop)
				return 1;
			// Fixed once, at the first move past the slop; later moves skip this test. In the pad
			// test a move at 10 ms is a cursor move and a move at 600 ms is a drag.
			mode = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout() ? DRAG : MOVE;
		}
		return mode == DRAG ? 9 : 0;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
