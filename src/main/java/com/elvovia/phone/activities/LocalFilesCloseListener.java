package com.elvovia.phone.activities;

import android.view.View;

class LocalFilesCloseListener
	implements View.OnClickListener
{

	final LocalFilesMain activity;

	LocalFilesCloseListener(LocalFilesMain localfilesmain)
	{
		activity = localfilesmain;
	}

	@Override
	public void onClick(View view)
	{
		// Closes the local files screen on any click.
		activity.finish();
	}
}
