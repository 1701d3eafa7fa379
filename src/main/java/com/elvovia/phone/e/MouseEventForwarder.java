/*
 * Relays every MousePanel event, with its type code, unchanged to MouseController.handleMouse.
 */
package com.elvovia.phone.e;

import com.elvovia.phone.custom.OnMouseListener;
import com.elvovia.phone.custom.TouchEvent;

class MouseEventForwarder implements OnMouseListener {

	final MouseController owner;

	MouseEventForwarder(MouseController owner) {
		this.owner = owner;
	}

	@Override
	public void onMouse(int type, TouchEvent event) {
		owner.handleMouse(type, event);
	}

}
