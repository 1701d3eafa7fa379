package com.elvovia.phone.activities;

class PostToUiRunnable implements Runnable {

    final MainActivity activity;

    PostToUiRunnable(MainActivity activity) {
      this.activity = activity;
    }

    public void run() {
      // May run on any thread. The follow-up task is always handed to the UI thread.
      activity.runOnUiThread(new ReturnToUiTask(this));
    }
  }
