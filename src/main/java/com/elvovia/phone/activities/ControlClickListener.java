/*
 * Forwards every click to ControlActivity through its static handleClick hook, passing only the
 * clicked view's id.
 */
package com.elvovia.phone.activities;

import android.view.View;

class ControlClickListener implements View.OnClickListener
{

	final ControlActivity activity;

	ControlClickListener(ControlActivity controlActivity)
	{
		activity = controlActivity;
	}

	@Override
	public void onClick(View view)
	{
		ControlActivity.handleClick(activity, view.getId());
	}
}
