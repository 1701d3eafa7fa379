package com.elvovia.phone.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class HomeItemClickListener
	implements AdapterView.OnItemClickListener
{

	final HomeActivity activity;

	HomeItemClickListener(HomeActivity homeactivity)
	{
		activity = homeactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// Each item is a map whose activityId entry picks the screen. A missing entry passes null.
		activity.onViewClicked((Integer)((Map)activity.items.get(position)).get("activityId"));
	}
}
