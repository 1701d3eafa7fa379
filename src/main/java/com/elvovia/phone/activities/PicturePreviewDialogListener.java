/*
 * Uses the aboutDialog field of the PicturePreviewActivity, which must be set before the first
 * click.
 */
package com.elvovia.phone.activities;

import android.view.View;

/**
 * Any click opens the activity's about dialog.
 */
class PicturePreviewDialogListener implements View.OnClickListener {

	final PicturePreviewActivity activity;

	PicturePreviewDialogListener(PicturePreviewActivity picturePreviewActivity) {
		activity = picturePreviewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.aboutDialog.show();
	}
}
