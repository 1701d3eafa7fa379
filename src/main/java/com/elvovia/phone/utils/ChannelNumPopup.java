/*
 * Shows a slide-up popup holding a number pad with mute, OK, back and a dot or line button, plus a
 * touch panel, and turns touches on that panel into remote cursor, drag, zoom, click and scroll
 * commands. showKeypad fetches the popup view and setupKeypad styles its buttons and attaches the
 * three listeners built in the constructor, each given this popup. dispatchAction takes an action
 * code with its touch event, updates the shared idle or drag state and reference point, and
 * forwards to moveCursor, dragPad or scrollVertical. Those three share one set of last and current
 * coordinates and one send timestamp, so they send at most once per 60 ms between them.
 */
package com.elvovia.phone.utils;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elvovia.phone.R;
import com.elvovia.phone.activities.BaseActivity;
import com.elvovia.phone.activities.RemoteActivity;
import com.elvovia.phone.control.RemoteCommands;
import com.elvovia.phone.custom.MousePanel;
import com.elvovia.phone.custom.OnMouseListener;
import com.elvovia.phone.custom.TouchEvent;
import com.elvovia.phone.model.AmrLayoutMode;

public class ChannelNumPopup extends PopupController {
    static String tag = ChannelNumPopup.class.getSimpleName();
    private BaseActivity baseActivity;

    RemoteActivity remoteActivity;

    /**
     * currentState holds either idleState (-1) or dragState (0); after construction only
     * dispatchAction changes it.
     */
    int currentState;
    int idleState;
    int dragState;

    /**
     * last is the point the most recent delta was measured from, current the newest move position;
     * cursor, drag and scroll all read and write the same pair.
     */
    private float lastX, lastY, currentX, currentY;
    /**
     * lastTime starts at construction time, so a move within 60 ms of building the popup is held
     * back.
     */
    private long lastTime, currentTime;


    public ChannelNumPopup(BaseActivity activity) {
        super(activity);


        baseActivity = activity;
        // Handler for the number pad pop up.
        buttonListener = new NumberPadClickListener(this);

        // Handler for the back button.
        backListener = new BackClickListener(this);
        touchHandler = new PadMouseListener(this);

        idleState = -1;
        dragState = 0;
        currentState = idleState;

        lastX = 0;
        lastY = 0;

        currentX = 0;
        currentY = 0;

        lastTime = System.currentTimeMillis();
        currentTime = lastTime;
    }

    private View.OnClickListener buttonListener;
    private View.OnClickListener backListener;
    private OnMouseListener touchHandler;
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    final void ensureActivity(){
        // The cast runs once, on the first dispatch, and throws ClassCastException if the popup's
        // activity is not a RemoteActivity.
        if (remoteActivity == null) {
            remoteActivity = (RemoteActivity) activity;
        }
    }

    /**
     * Dismisses the popup and finishes the host activity, whereas hide only dismisses it and
     * leaves the activity running.
     */
    final void closePopup(){
        dismissPopup();
        activity.finish();
    }

    final void hide(){
        dismissPopup();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Routes a touch pad action code to the matching remote command.
    final void dispatchAction(int code, TouchEvent e) {
        ensureActivity();

        // A new touch resets the reference, so the first move is measured from where the finger
        // landed rather than from the previous gesture.
        if (e.motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = e.motionEvent.getX();
            lastY = e.motionEvent.getY();
        }

        // For up, cancel and any other action but a second finger landing, the reference point
        // snaps to the last move position, so an unsent delta is dropped.
        if (e.motionEvent.getAction() != MotionEvent.ACTION_DOWN && e.motionEvent.getAction() != MotionEvent.ACTION_MOVE && e.motionEvent.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
            lastX = currentX;
            lastY = currentY;
        }

        // A drag ends on the first event that is neither down nor move, whatever its code.
        // The drag end is sent before the switch handles that event.
        if (currentState == dragState) {
            if ((e.motionEvent.getAction() != MotionEvent.ACTION_DOWN && e.motionEvent.getAction() != MotionEvent.ACTION_MOVE)) {
                currentState = idleState;
                remoteActivity.endDrag();
                DebugLog.logInfo(tag, "drag stop");
            }
        }

        // Codes 1, 5, 6 and any unlisted value do nothing here, though the reference and drag-end
        // updates above have already run.
        switch (code) {
            case 0:                moveCursor(e);                                                        break;
            // Zoom and click codes send their command on every event delivered with that code,
            // whatever its action.
            case 7:                remoteActivity.pressKey(RemoteCommands.zoomOut);               break;
            case 8:                remoteActivity.pressKey(RemoteCommands.zoomIn);                   break;
            // The drag begin is sent only on the transition into dragging. Later code 9 events just
            // send drag moves.
            case 9:                if (currentState != dragState){
                currentState = dragState;
                remoteActivity.beginDrag();
                DebugLog.logInfo(tag, "drag start");
            }
                dragPad(e);                         break;
            case 2:                remoteActivity.sendClick();                                               break;
            case 3:
            // Codes 3 and 4 both scroll; the sign of the vertical travel, not the code, sets the
            // direction.
            case 4:                scrollVertical(e);                                                     break;
            default:               break;
        }

    }

    // Sends the relative cursor movement of a touch move, at most every 60 ms.
    private void moveCursor(TouchEvent e) {
        if (e.motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = e.motionEvent.getX();
            currentY = e.motionEvent.getY();
            currentTime = System.currentTimeMillis();

            // The delta is scaled by 0.6 and truncated toward zero: 27 px gives 16, while a 1 px
            // move gives 0.
            int x = (int) ((currentX - lastX)*0.6f);
            int y = (int) ((currentY - lastY)*0.6f);
            // Moves within 60 ms of the last send are not sent and leave the reference in place,
            // so their travel adds up: three 10 px moves 30 ms apart after a send yield one send
            // of (int)(30 * 0.6) = 18 at the third.
            if (currentTime-lastTime > 60) {
                lastTime = currentTime;
                remoteActivity.move(String.valueOf(x), String.valueOf(y));

                // The reference moves only when a delta is sent, so the fraction cut off by
                // truncation, such as the 0.2 of 16.2, is dropped at each send.
                lastX = currentX;
                lastY = currentY;
            }
        }
    }


    // Sends the relative drag movement of a touch move, at most every 60 ms.
    private void dragPad(TouchEvent e) {
        // Uses the same 0.6 scaling and 60 ms spacing as moveCursor but sends drag moves;
        // dispatchAction has already sent beginDrag for this drag.
        if (e.motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = e.motionEvent.getX();
            currentY = e.motionEvent.getY();
            currentTime = System.currentTimeMillis();

            int x = (int) ((currentX - lastX)*0.6f);
            int y = (int) ((currentY - lastY)*0.6f);
            if (currentTime-lastTime > 60) {
                lastTime = currentTime;
                remoteActivity.drag(String.valueOf(x), String.valueOf(y));

                lastX = currentX;
                lastY = currentY;
            }
        }
    }

    // Given a touch event, parse simple vertical swipes and send them as scroll steps.
    private void scrollVertical(TouchEvent e) {
        if (e.motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = e.motionEvent.getX();
            currentY = e.motionEvent.getY();
            currentTime = System.currentTimeMillis();

            // A scroll step is 5% of the vertical travel, truncated: 19 px gives 0, 20 px gives 1
            // and -40 px gives -2.
            int y = (int) (0.05f*(currentY - lastY));
            if (currentTime-lastTime > 60) {
                lastTime = currentTime;
                // A zero step keeps the reference point, so slow swipes build up until they reach
                // 20 px, while lastTime still advances and the next check waits another 60 ms.
                if (y != 0)
                {
                    remoteActivity.scroll(String.valueOf(y));

                    lastX = currentX;
                    lastY = currentY;
                }
            }
        }
    }

    /**
     * Sets up the number pad: fonts, dot or line button depending on the layout mode, and click listeners.
     */
    private void setupKeypad(LinearLayout keypad, AmrLayoutMode layoutMode) {
        // The font is loaded from the app assets anew on every showKeypad call.
        Typeface keypadFont = Typeface.createFromAsset(baseActivity.getResources().getAssets(), "fonts/BloggerSans.ttf");


        LinearLayout numAmr = (LinearLayout) keypad.findViewById(R.id.num_amr);
        ImageButton btnBack = (ImageButton) keypad.findViewById(R.id.btn_back);
        ImageButton btnMute = (ImageButton) keypad.findViewById(R.id.btn_mute);


        Button btnLine = (Button) keypad.findViewById(R.id.btn_short_line);
        btnLine.setTypeface(keypadFont);
        Button btnDot = (Button) keypad.findViewById(R.id.btn_dot);
        btnDot.setTypeface(keypadFont);
        Button btnOk = (Button) keypad.findViewById(R.id.btn_ok);
        btnOk.setTypeface(keypadFont);


        Button btn1 = (Button) keypad.findViewById(R.id.btn_num_1);
        btn1.setTypeface(keypadFont);
        Button btn2 = (Button) keypad.findViewById(R.id.btn_num_2);
        btn2.setTypeface(keypadFont);
        Button btn3 = (Button) keypad.findViewById(R.id.btn_num_3);
        btn3.setTypeface(keypadFont);
        Button btn4 = (Button) keypad.findViewById(R.id.btn_num_4);
        btn4.setTypeface(keypadFont);
        Button btn5 = (Button) keypad.findViewById(R.id.btn_num_5);
        btn5.setTypeface(keypadFont);
        Button btn6 = (Button) keypad.findViewById(R.id.btn_num_6);
        btn6.setTypeface(keypadFont);
        Button btn7 = (Button) keypad.findViewById(R.id.btn_num_7);
        btn7.setTypeface(keypadFont);
        Button btn8 = (Button) keypad.findViewById(R.id.btn_num_8);
        btn8.setTypeface(keypadFont);
        Button btn9 = (Button) keypad.findViewById(R.id.btn_num_9);
        btn9.setTypeface(keypadFont);
        Button btn0 = (Button) keypad.findViewById(R.id.btn_num_0);
        btn0.setTypeface(keypadFont);




        numAmr.setVisibility(View.VISIBLE);

        // A null mode throws here; amr_south shows the dot button and every other mode shows the
        // short line, and both buttons get the click listener regardless.
        if(layoutMode.equals(AmrLayoutMode.amr_south)) {

            btnDot.setVisibility(View.VISIBLE);
            btnLine.setVisibility(View.GONE);
        }else{
            btnDot.setVisibility(View.GONE);
            btnLine.setVisibility(View.VISIBLE);
        }


        // Mute and the digit, dot, line and OK buttons share one listener, which receives the
        // clicked view to tell them apart; back has its own.
        btnMute.setOnClickListener(buttonListener);

        btnLine.setOnClickListener(buttonListener);
        btnDot.setOnClickListener(buttonListener);
        btnOk.setOnClickListener(buttonListener);
        btn1.setOnClickListener(buttonListener);
        btn2.setOnClickListener(buttonListener);
        btn3.setOnClickListener(buttonListener);
        btn4.setOnClickListener(buttonListener);
        btn5.setOnClickListener(buttonListener);
        btn6.setOnClickListener(buttonListener);
        btn7.setOnClickListener(buttonListener);
        btn8.setOnClickListener(buttonListener);
        btn9.setOnClickListener(buttonListener);
        btn0.setOnClickListener(buttonListener);
        btnBack.setOnClickListener(backListener);
        ((MousePanel) keypad.findViewById(R.id.mouse_panel)).setOnMouseListener(touchHandler);
    }


    public void showKeypad(AmrLayoutMode layoutMode){
        // The view returned for popup_channelnum is cast to LinearLayout, so that layout's root
        // must be a LinearLayout.
        LinearLayout keypad = (LinearLayout)showPopupInPager(R.layout.popup_channelnum, R.style.SlideUpDownAnimation);

        setupKeypad(keypad, layoutMode);
    }
}
