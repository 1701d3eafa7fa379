/*
 * First half of the status-label hide: it holds the MainActivity from which its UI-thread partner
 * reads statusLabel, through this runnable's activity field.
 */
package com.elvovia.phone.activities;

class MainStatusHideRunnable implements Runnable {

    final MainActivity activity;

    MainStatusHideRunnable(MainActivity activity) {
      this.activity = activity;
    }

    public void run() {
      // May run on any thread. The follow-up task is always handed to the UI thread.
      activity.runOnUiThread(new MainStatusHideUiRunnable(this));
    }
  }
