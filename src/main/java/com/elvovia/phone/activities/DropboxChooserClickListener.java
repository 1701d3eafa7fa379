package com.elvovia.phone.activities;

import android.view.View;

import com.dropbox.chooser.android.DbxChooser;

class DropboxChooserClickListener implements View.OnClickListener {

	final DropboxActivity activity;

	DropboxChooserClickListener(DropboxActivity dropboxActivity) {
		activity = dropboxActivity;
	}

	@Override
	public void onClick(View v) {
		// The chooser returns file contents, and the result comes back to the activity with
		// request code DropboxActivity.DBX_CHOOSER_REQUEST.
		activity.chooser.forResultType(DbxChooser.ResultType.FILE_CONTENT).launch(activity, DropboxActivity.DBX_CHOOSER_REQUEST);
	}
}
