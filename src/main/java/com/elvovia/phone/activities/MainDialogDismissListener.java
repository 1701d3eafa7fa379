package com.elvovia.phone.activities;

import android.content.DialogInterface;

class MainDialogDismissListener
	implements DialogInterface.OnClickListener
{

	final MainActivity activity;

	MainDialogDismissListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which)
	{
		// Only closes the dialog; nothing else changes on this choice.
		dialoginterface.dismiss();
	}
}
