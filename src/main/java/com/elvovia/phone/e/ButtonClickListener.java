package com.elvovia.phone.e;

import android.view.View;

/**
 * Sends the key in the clicked view's tag, which must be a String or the cast throws.
 */
class ButtonClickListener implements View.OnClickListener {

	final BaseController owner;

	ButtonClickListener(BaseController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getRemote().sendKey((String) v.getTag());
	}

}
