/*
 * Closes the LocalFilesMain screen when the view it is attached to is clicked.
 */
package com.elvovia.phone.activities;

import android.view.View;

class LocalFilesCloseListener
	implements View.OnClickListener
{

	final LocalFilesMain activity;

	LocalFilesCloseListener(LocalFilesMain localFilesMain)
	{
		activity = localFilesMain;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
