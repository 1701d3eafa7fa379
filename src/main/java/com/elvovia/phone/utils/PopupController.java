/*
 * Shows one full-screen PopupWindow at a time for a BaseActivity and replaces any popup that is
 * already showing. showPopup inflates the layout and builds a focusable popup. It then either
 * shows the popup at once at the anchor view's top left or, when delayed, posts a PopupShowTask
 * that waits for the anchor to be measured. The popupWindow and handler fields are shared with
 * PopupShowTask, which reads popupWindow only when it finally runs.
 */
package com.elvovia.phone.utils;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elvovia.phone.R;
import com.elvovia.phone.activities.BaseActivity;

/**
 * Base class to handle standard popup operations
 */
public class PopupController {
    protected BaseActivity activity;
    protected Handler handler;
    protected PopupWindow popupWindow;
    protected LayoutInflater inflater;
    
    public PopupController(BaseActivity activity) {
        // The Handler binds to the looper of the constructing thread, so posted tasks run there;
        // build this on the UI thread.
        handler = new Handler();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    
    /***************************************************
     * Helper Functions
     ***************************************************/

    /**
     * Post a runnable scheduled for execution as soon as the specified view becomes visible
     * (non-zero height and width)
     */
    private void scheduleShow(int anchorResId) {
        handler.postDelayed(new PopupShowTask(this, anchorResId), 0);
    }
    
    protected void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the field leaves popupWindow null until the next showPopup.
            popupWindow = null;
        }
    }

    protected View showPopup(int resId, int animationStyle, int anchorResId, boolean delayed) {
        dismissPopup();

        // Inflate the content view
        View popupView = inflater.inflate(resId, null);

        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Zero keeps the window's default animation.
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        // when delayed, wait until the anchor view has been measured before showing
        if (delayed) {
            scheduleShow(anchorResId);
        }
        else {
            popupWindow.showAtLocation(activity.findViewById(anchorResId), Gravity.TOP | Gravity.LEFT, 0, 0);
        }

        // In the delayed case the view is returned before the popup is on screen, so callers can
        // fill it in first.
        return popupView;
    }

    protected View showPopupInPager(int resId, int animationStyle) {
        // Shown at once against the view with id pager, without waiting for it to be measured.
        return showPopup(resId, animationStyle, R.id.pager, false);
    }
}
