package com.elvovia.phone.activities;

import android.view.View;

class HelpClickListener
	implements View.OnClickListener
{

	final HelpActivity activity;

	HelpClickListener(HelpActivity helpActivity)
	{
		activity = helpActivity;
	}

	@Override
	public void onClick(View view)
	{
		// Forwards every click, whichever view it came from, to HelpActivity's clickListener.
		activity.clickListener.onClick(view);
	}
}
