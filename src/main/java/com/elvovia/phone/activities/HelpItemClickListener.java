package com.elvovia.phone.activities;

import android.view.View;
import android.widget.AdapterView;

class HelpItemClickListener
	implements AdapterView.OnItemClickListener
{

	final HelpActivity activity;

	HelpItemClickListener(HelpActivity helpActivity)
	{
		activity = helpActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Passes the tapped list and position to HelpActivity.onItemSelected; view and id are unused.
		activity.onItemSelected(parent, position);
	}
}
