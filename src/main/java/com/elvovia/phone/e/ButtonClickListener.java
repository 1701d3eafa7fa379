package com.elvovia.phone.e;

import android.view.View;

/**
 * Sends a click with the clicked view's tag, which must be a String or the cast throws.
 */
class ButtonClickListener implements View.OnClickListener {

	final MouseController owner;

	ButtonClickListener(MouseController pThis) {
		owner = pThis;
	}

	@Override
	public void onClick(View v) {
		owner.getRemote().click((String) v.getTag());
	}

}
