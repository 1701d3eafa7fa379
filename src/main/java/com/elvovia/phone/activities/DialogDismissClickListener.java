/*
 * Dismisses the dialog whose button was clicked, whichever button it was; the held activity is not
 * touched.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogDismissClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
