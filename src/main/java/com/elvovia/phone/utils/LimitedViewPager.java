package com.elvovia.phone.utils;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.elvovia.phone.R;

/**
 * ViewPager that only responds to touch events within a defined zone
 * The zone is defined with percentages of the screen width
 * ex: tolerance is 10%
 *      ---e-----|-----------|-----e---
 *             left         right
 *             
 * only touches within 'e' will be responded to
 *
 */
public class LimitedViewPager extends ViewPager {
    private int screenWidth;
    private int screenHeight;
    private int tolerancePct;
    private double leftBound, rightBound;
    
    /**
     * Bounds stay 0 here, so every touch counts as outside them and reaches the pager.
     */
    public LimitedViewPager(Context context) {
        super(context);
    }

    public LimitedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // get screen data
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        
        // get tolerance data
        tolerancePct = context.getResources().getInteger(R.integer.viewpager_tolerance_pct);
        
        // calculate bounds
        leftBound = (screenWidth * tolerancePct) / 100.0;
        // E.g. width 1080 at 10% gives leftBound 108 and rightBound 972. Only touches with x <=
        // 108 or x >= 972 reach the pager.
        rightBound = screenWidth - (screenWidth * tolerancePct) / 100.0;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches strictly between the bounds are never intercepted, so child views keep them.
        if (!isWithinBounds(event.getX(), event.getY())) {
            // cancel multi-touch gestures
            if (event.getPointerCount() > 1) {
                // A multi-touch event outside the bounds becomes a cancel before the pager sees
                // it.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            // ViewPager may throw IllegalArgumentException here
            try {
                // The exception is swallowed and the event is treated as not intercepted.
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException ignored) {
            }
        }
        
        return false;
    }

    private boolean isWithinBounds(float xPos, float yPos) {
        return xPos > leftBound && xPos < rightBound;
    }
}
