/*
 * Shows the given text in MainActivity's status label: the label is invalidated, its text is
 * replaced, and it is made visible.
 */
package com.elvovia.phone.activities;

import android.view.View;

class ShowStatusRunnable implements Runnable {

      final MainActivity activity;

      final String text;

      ShowStatusRunnable(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
      }

      public void run() {
        activity.statusLabel.invalidate();
        activity.statusLabel.setText(this.text);
        activity.statusLabel.setVisibility(View.VISIBLE);
      }
    }
