/*
 * Polls every 5 ms on the owner's handler until the anchor view exists with non-zero size, then
 * shows the owner's current popup there.
 */
package com.elvovia.phone.utils;

import android.view.Gravity;

/**
 * Runnable to display a PopupWindow as soon as an anchor view becomes visible
 */
class PopupShowTask implements Runnable {
    final PopupController owner;
    final int anchorId;
    
    PopupShowTask(PopupController owner, int anchorId) {
        this.owner = owner;
        this.anchorId = anchorId;
    }
    
    @Override
    public void run() {
        // findViewById returns null until the anchor is in the layout, and a new view reports 0 by
        // 0 until its first layout pass.
        if (owner.activity.findViewById(anchorId) == null || owner.activity.findViewById(anchorId).getHeight() <= 0 || owner.activity.findViewById(anchorId).getWidth() <= 0) {
            // not yet measured
            owner.handler.postDelayed(this, 5);
        }
        else {
            if (owner.popupWindow != null) {
                owner.popupWindow.showAtLocation(owner.activity.findViewById(anchorId), Gravity.TOP | Gravity.LEFT, 0, 0);
            }
            owner.handler.removeCallbacks(this);
        }
    }
}
