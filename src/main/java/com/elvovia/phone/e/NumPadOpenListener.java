/*
 * Ignores the clicked view; every click asks the hosting ControlActivity for the amr_south keypad.
 */
package com.elvovia.phone.e;

import android.view.View;

import com.elvovia.phone.model.AmrLayoutMode;

/**
 * Opens the number pad popup.
 */
class NumPadOpenListener implements View.OnClickListener {
	final BaseController owner;

	NumPadOpenListener(BaseController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getRemote().showChannelKeypad(AmrLayoutMode.amr_south);
	}
}
