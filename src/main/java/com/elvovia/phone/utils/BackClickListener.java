/*
 * Back key of ChannelNumPopup; it sends no key and ignores the clicked view.
 */
package com.elvovia.phone.utils;

import android.view.View;

/**
 * Closes the number pad, leaving the remote screen open.
 */
class BackClickListener implements View.OnClickListener {
	final ChannelNumPopup popup;

	BackClickListener(ChannelNumPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.hide();
	}
}
