/*
 * Builds the home grid of three tiles (remote, help, settings) and routes a tapped tile by its
 * activityId. onCreate inflates the layout, binds the grid and its click listener, then rebuilds
 * the item list and attaches a fresh adapter; the listener reads activityId from the same items
 * list the adapter shows.
 */
package com.elvovia.phone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvovia.phone.R;
import com.elvovia.phone.adapters.ThumbListAdapter;
import com.elvovia.phone.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the home page for the app.
 */
public class HomeActivity extends ControlActivity {
	private GridView gridView;
	private ThumbListAdapter gridAdapter;
	
	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	
	/**
	 * 1005 opens help with FLAG_ACTIVITY_NO_HISTORY, so it leaves no back-stack entry once left;
	 * 1006 opens device settings; any other code, including the remote tile's 1004, finishes this
	 * activity.
	 */
	void onViewClicked(int activityId) {
		switch (activityId) {
			default:
				finish();
				break;
			case 1005:
				Intent myIntent = new Intent(this, HelpActivity.class);
        	    myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(myIntent);
				break;
			case 1006:
				startActivity(new Intent(this, SettingDeviceActivity.class));
				break;
		}
	}

	private void setUpGrid() {
		bindGridView();
		refresh();
	}
	
	private void bindAdapter() {
		gridAdapter = new ThumbListAdapter(this, items);
		gridView.setAdapter(gridAdapter);
	}

	private void refresh() {
		buildItems();
		bindAdapter();
	}

	private void buildItems() {
		// Clearing first keeps refresh from doubling the tiles if it runs again.
		items.clear();
		HashMap<String, Object> remoteItem = new HashMap<String, Object>();
		remoteItem.put("imgIcon", R.xml.remote);
		remoteItem.put("lbTitle", AppUtils.getString(R.string.remote));
		remoteItem.put("activityId", 1004);
		items.add(remoteItem);
		
		HashMap<String, Object> helpItem = new HashMap<String, Object>();
		helpItem.put("imgIcon", R.xml.help);
		helpItem.put("lbTitle", AppUtils.getString(R.string.help));
		helpItem.put("activityId", 1005);
		items.add(helpItem);
		
		HashMap<String, Object> settingsItem = new HashMap<String, Object>();
		settingsItem.put("imgIcon", R.xml.settings);
		settingsItem.put("lbTitle", AppUtils.getString(R.string.settings));
		settingsItem.put("activityId", 1006);
		items.add(settingsItem);
	}

	private void bindGridView() {
		gridView = (GridView) findViewById(R.id.gv_home_thumb);
		
		gridView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes items directly, so this list's order must match what the adapter
			// shows.
			int activityId = (Integer) items.get(position).get("activityId");
			onViewClicked(activityId);
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
		setUpGrid();
    }
}
