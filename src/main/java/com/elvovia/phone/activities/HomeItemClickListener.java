/*
 * Maps a tapped home-list row to its screen: the row's map in HomeActivity.items holds an Integer
 * under activityId, which goes to onViewClicked.
 */
package com.elvovia.phone.activities;

import android.view.View;
import android.widget.AdapterView;

class HomeItemClickListener
	implements AdapterView.OnItemClickListener
{

	final HomeActivity activity;

	HomeItemClickListener(HomeActivity homeActivity)
	{
		activity = homeActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The position indexes items directly, so the list must show items in that same order.
		activity.onViewClicked((Integer)activity.items.get(position).get("activityId"));
	}
}
