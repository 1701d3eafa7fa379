/*
 * When the binding dialog is cancelled, sets the main activity's bindingDialog field to null, so
 * that later null checks find no dialog.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainDialogCancelListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.bindingDialog = null;
	}
}
