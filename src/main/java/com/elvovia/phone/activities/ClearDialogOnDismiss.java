/*
 * Once the Dropbox progress dialog is dismissed, this listener clears MainActivity's
 * dropboxProgressDialog field. It works with the cancel listener so that either way of closing
 * drops the reference.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {

        final MainActivity activity;

        ClearDialogOnDismiss(MainActivity activity) {
          this.activity = activity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
          activity.dropboxProgressDialog = null;
        }
      }
