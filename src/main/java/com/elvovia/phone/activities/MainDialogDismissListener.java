/*
 * Dialog button handler for MainActivity that only dismisses the dialog; the pressed button and
 * the activity are not used.
 */
package com.elvovia.phone.activities;

import android.content.DialogInterface;

class MainDialogDismissListener
	implements DialogInterface.OnClickListener
{

	final MainActivity activity;

	MainDialogDismissListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
