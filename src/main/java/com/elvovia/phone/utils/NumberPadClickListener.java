/*
 * One instance serves every number pad key, and each clicked view's tag must be a String.
 */
package com.elvovia.phone.utils;

import android.view.View;

/**
 * Number pad keys: digits, OK, mute, dot and dash send the key in their tag as RemoteActivity
 * sends digits.
 */
class NumberPadClickListener implements View.OnClickListener {
	final ChannelNumPopup popup;

	NumberPadClickListener(ChannelNumPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// Called before the popup's remoteActivity field is used.
		popup.ensureActivity();
		popup.remoteActivity.sendKey((String) v.getTag());
	}
}
