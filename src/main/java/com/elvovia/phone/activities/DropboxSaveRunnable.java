/*
 * Saves a Dropbox chooser result to the device through DropboxMediaHelper, then posts a
 * DropboxItemRunnable with the returned Uri to MainActivity's handler.
 */
package com.elvovia.phone.activities;

import android.net.Uri;
import android.util.Log;

import com.dropbox.chooser.android.DbxChooser;
import com.elvovia.phone.utils.DropboxMediaHelper;

class DropboxSaveRunnable
	implements Runnable
{

	final MainActivity activity;
	final DbxChooser.Result result;

	DropboxSaveRunnable(MainActivity mainActivity, DbxChooser.Result result)
	{
		activity = mainActivity;
		this.result = result;
	}

	@Override
	public void run()
	{
		Log.v(MainActivity.logTag, "Saving dropbox file");
		Uri uri = DropboxMediaHelper.saveToDevice(result);
		// The follow-up runs on the handler's thread after a 2000 ms delay.
		activity.handler.postDelayed(new DropboxItemRunnable(this, uri), 2000L);
	}
}
