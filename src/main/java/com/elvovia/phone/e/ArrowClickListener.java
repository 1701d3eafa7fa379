/*
 * One instance serves all four arrow buttons. Each view's tag, which must be a String, is passed
 * to the hosting ControlActivity's queueKey.
 */
package com.elvovia.phone.e;

import android.view.View;

/**
 * Queues the arrow named by the clicked view's tag (UP, DOWN, LEFT or RIGHT).
 */
class ArrowClickListener implements View.OnClickListener {
	final BaseController owner;

	ArrowClickListener(BaseController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getRemote().queueKey((String) v.getTag());
	}
}
