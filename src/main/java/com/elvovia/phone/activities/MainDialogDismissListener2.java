package com.elvovia.phone.activities;

import android.content.DialogInterface;

/**
 * Clears bindingDialog on every dismissal, cancels included, so no closed dialog stays referenced.
 */
class MainDialogDismissListener2 implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	MainDialogDismissListener2(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		activity.bindingDialog = null;
	}
}
