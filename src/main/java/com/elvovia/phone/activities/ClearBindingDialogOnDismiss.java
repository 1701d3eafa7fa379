/*
 * Dismiss callback tied to one MainActivity; it ignores the DialogInterface it is given and only
 * writes the activity's field, so the dialog itself is never touched.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

/**
 * Clears bindingDialog on every dismissal, cancels included, so no closed dialog stays referenced.
 */
class ClearBindingDialogOnDismiss implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	ClearBindingDialogOnDismiss(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		activity.bindingDialog = null;
	}
}
