/*
 * Turns touch gestures on a mouse panel into remote mouse commands, and wires three keys so each
 * sends its view's tag through ButtonClickListener. MousePanel events reach handleMouse through
 * MouseEventForwarder with a gesture type code. handleMouse resets positions on touch down, ends
 * any drag when the gesture stops, then dispatches to cursor move, scroll, zoom, drag or click.
 * moveCursor, dragCursor and handleScroll share the last and current positions and one send
 * timestamp, so at most one move, drag or scroll goes out per 60 ms.
 */
package com.elvovia.phone.e;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.elvovia.phone.R;
import com.elvovia.phone.fragments.BaseFragment;
import com.elvovia.phone.control.RemoteCommands;
import com.elvovia.phone.custom.MousePanel;
import com.elvovia.phone.custom.TouchEvent;
import com.elvovia.phone.utils.DebugLog;

public class MouseController extends BaseController {

	static String TAG = MouseController.class.getSimpleName();

	public MouseController(View rootView, Bundle savedInstanceState, BaseFragment fragment) {
		super(rootView, savedInstanceState, fragment);

		ButtonClickListener keyListener = new ButtonClickListener(this);
		MouseEventForwarder listener = new MouseEventForwarder(this);
		MousePanel mousePanel = (MousePanel) rootView.findViewById(R.id.mouse_panel);
		mousePanel.setOnMouseListener(listener);
		for (int id : new int[] { R.id.btn_backspace, R.id.btn_space, R.id.btn_enter })
			rootView.findViewById(id).setOnClickListener(keyListener);

		IDLE = -1;
		DRAGGING = 0;
		dragState = IDLE;
		lastX = 0;
		lastY = 0;
		currX = 0;
		currY = 0;
		lastSendTime = System.currentTimeMillis();
		now = lastSendTime;
	}

	/**
	 * Event handler of {@link MousePanel}
	 */
	final void handleMouse(int type, TouchEvent event) {
		// A new touch restarts deltas from where the finger landed, so the first move is not
		// measured from the previous gesture.
		if (event.motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.motionEvent.getX();
			lastY = event.motionEvent.getY();
		}
		// Any action other than down, move or a second finger landing, such as up or cancel,
		// rebases on the last moved position so the next gesture starts without a stale delta.
		if (event.motionEvent.getAction() != MotionEvent.ACTION_DOWN && event.motionEvent.getAction() != MotionEvent.ACTION_MOVE && event.motionEvent.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
			lastX = currX;
			lastY = currY;
		}
		// The drag ends on any action other than down or move, before the dispatch, so endDrag
		// goes out ahead of whatever this event triggers.
		if (dragState == DRAGGING && event.motionEvent.getAction() != MotionEvent.ACTION_DOWN && event.motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
			dragState = IDLE;
			getRemote().endDrag();
			DebugLog.logInfo(TAG, "drag stop");
		}
		switch (type) {
			case 0 :
				moveCursor(event);
				break;
			case 3 :
				handleScroll(event);
				break;
			case 4 :
				handleScroll(event);
				break;
			case 5 :
				handleScroll(event);
				break;
			case 6 :
				handleScroll(event);
				break;
			case 7 :
				getRemote().pressKey(RemoteCommands.zoomOut);
				break;
			case 8 :
				getRemote().pressKey(RemoteCommands.zoomIn);
				break;
			case 9 :
				// Only the first type-9 event of a drag sends begin; later ones only move.
				if (dragState != DRAGGING) {
					dragState = DRAGGING;
					getRemote().beginDrag();
					DebugLog.logInfo(TAG, "drag start");
				}
				dragCursor(event);
				break;
			case 2 :
				getRemote().sendClick();
				break;
			default :
				break;
		}
	}

	private void handleScroll(TouchEvent event) {
		if (event.motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			currX = event.motionEvent.getX();
			currY = event.motionEvent.getY();
			now = System.currentTimeMillis();
			// The 0.05 factor needs 20 pixels of vertical travel per step: 19 px gives 0.95,
			// truncated to 0, while -45 px gives -2. Horizontal travel is ignored.
			int scrollSteps = (int) ((currY - lastY) * 0.05f);

			if (now - lastSendTime > 60) {
				lastSendTime = now;
				// A zero step still uses up the 60 ms window but leaves the last position alone,
				// so small moves keep adding up until a whole step is reached.
				if (scrollSteps != 0) {
					getRemote().scroll(String.valueOf(scrollSteps));
					lastX = currX;
					lastY = currY;
				}
			}
		}
	}

	private void moveCursor(TouchEvent event) {
		if (event.motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			currX = event.motionEvent.getX();
			currY = event.motionEvent.getY();
			now = System.currentTimeMillis();
			// Example: 50 px right and 1 px down give 30 and 0, since the int cast truncates 0.6
			// toward zero.
			int xDiff = (int) ((currX - lastX) * MOVE_STEP_SIZE);
			int yDiff = (int) ((currY - lastY) * MOVE_STEP_SIZE);

			// Skipped events keep the old last position, so their travel is folded into the next
			// send instead of being lost.
			if (now - lastSendTime > 60) {
				lastSendTime = now;
				getRemote().move(String.valueOf(xDiff), String.valueOf(yDiff));
				lastX = currX;
				lastY = currY;
			}
		}
	}

	/**
	 * Same as moveCursor but sends drag; handleMouse sends begin before the first call.
	 */
	private void dragCursor(TouchEvent event) {
		if (event.motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			currX = event.motionEvent.getX();
			currY = event.motionEvent.getY();
			now = System.currentTimeMillis();
			int xDiff = (int) ((currX - lastX) * MOVE_STEP_SIZE);
			int yDiff = (int) ((currY - lastY) * MOVE_STEP_SIZE);

			if (now - lastSendTime > 60) {
				lastSendTime = now;
				getRemote().drag(String.valueOf(xDiff), String.valueOf(yDiff));
				lastX = currX;
				lastY = currY;
			}
		}
	}

	private float currX, currY;
	private float lastX, lastY;

	private long lastSendTime;
	private long now;

	private static final float MOVE_STEP_SIZE = 0.6f;

	/**
	 * The constructor assigns -1 and 0; dragState always holds one of them.
	 */
	int DRAGGING;
	int IDLE;
	int dragState;
}
