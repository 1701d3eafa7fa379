/*
 * When the Dropbox progress dialog is cancelled, this listener clears MainActivity's reference to
 * that dialog, so the activity stops holding it.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class ClearDialogOnCancel implements DialogInterface.OnCancelListener {

      final MainActivity activity;

      ClearDialogOnCancel(MainActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onCancel(DialogInterface dialog) {
        activity.dropboxProgressDialog = null;
      }
    }
