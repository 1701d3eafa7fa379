/*
 * Adapter from the pad's OnMouseListener calls to ChannelNumPopup.dispatchAction. It passes the
 * type and event unchanged, so the popup decides what each gesture sends.
 */
package com.elvovia.phone.utils;

import com.elvovia.phone.custom.OnMouseListener;
import com.elvovia.phone.custom.TouchEvent;

/**
 * Hands the number pad's touch pad events to the popup.
 */
class PadMouseListener implements OnMouseListener {
	final ChannelNumPopup popup;

	PadMouseListener(ChannelNumPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onMouse(int type, TouchEvent event) {
		popup.dispatchAction(type, event);
	}
}
