/*
 * Shows LocalFilesMain's aboutDialog on click; the dialog must already exist by then.
 */
package com.elvovia.phone.activities;

import android.view.View;

class LocalFilesDialogListener
	implements View.OnClickListener
{

	final LocalFilesMain activity;

	LocalFilesDialogListener(LocalFilesMain localFilesMain)
	{
		activity = localFilesMain;
	}

	@Override
	public void onClick(View view)
	{
		activity.aboutDialog.show();
	}
}
