/*
 * Any click finishes the PicturePreviewActivity that owns this listener.
 */
package com.elvovia.phone.activities;

import android.view.View;

class PicturePreviewCloseListener implements View.OnClickListener {

	final PicturePreviewActivity activity;

	PicturePreviewCloseListener(PicturePreviewActivity picturePreviewActivity) {
		activity = picturePreviewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
