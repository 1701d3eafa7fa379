package com.elvovia.phone.activities;

import android.view.View;

/**
 * Puts the given text in the activity's status view and makes it visible. Must run on the UI
 * thread, because it touches views.
 */
class ShowMessageRunnable implements Runnable {

    final MainActivity activity;

    final String text;

    ShowMessageRunnable(MainActivity activity, String text) {
      this.activity = activity;
      this.text = text;
    }

    public void run() {
      activity.statusLabel.invalidate();
      activity.statusLabel.setText(this.text);
      activity.statusLabel.setVisibility(View.VISIBLE);
    }
  }
