/*
 * Settings screen: a list of menu items built from maps, each holding a label under "lbName" and a
 * number under "activityId". A tap on a row goes from SettingItemClickListener to onViewClicked,
 * which picks the action by that number. The custom action bar has a close button and a logo that
 * opens the about dialog.
 */
package com.elvovia.phone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvovia.phone.R;
import com.elvovia.phone.adapters.SettingsListAdapter;
import com.elvovia.phone.dialogs.AboutDialog;
import com.elvovia.phone.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends ControlActivity {

	AboutDialog aboutDialog;
	
	/**
	 * Row positions follow the order addMenuItems adds the maps, so position 0 is select device
	 * and position 1 is about.
	 */
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private ListView listView;
	
	private SettingsListAdapter adapter;
	/**
	 * Set up when the object is constructed and attached to the list in bindListView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

	/**
	 * pos indexes items directly. Tapping row 1 reads activityId 1001 and shows the about dialog.
	 */
	void onViewClicked(int pos) {
		Map<String, Object> item = items.get(pos);

		// The value is unboxed to int, so each item needs an "activityId" entry; addMenuItems
		// supplies one for both rows.
		switch ((Integer) item.get("activityId")) {
		case 1001:
			aboutDialog.show();
			break;
		// Every id except 1001, including 1000, opens SettingDeviceActivity.
		default:
			startActivity(new Intent(this, SettingDeviceActivity.class));
			break;
		}
	}

	private void initList() {
		// The list view must be bound first, because attachAdapter sets the adapter on listView.
		bindListView();
		populateList();
	}

	@SuppressWarnings("unchecked")
	private void attachAdapter() {
		adapter = new SettingsListAdapter(this, items);
		listView.setAdapter(adapter);
	}

	private void populateList() {
		addMenuItems();
		attachAdapter();
	}

	// Menu ids: 1000 selects a device, 1001 shows the about dialog
	private void addMenuItems() {
		HashMap<String, Object> selectDevItem = new HashMap<String, Object>();
		selectDevItem.put("lbName",
				AppUtils.getString(R.string.settings_select_device));
		selectDevItem.put("activityId", 1000);
		items.add(selectDevItem);

		HashMap<String, Object> aboutItem = new HashMap<String, Object>();
		aboutItem.put("lbName", AppUtils.getString(R.string.settings_about));
		aboutItem.put("activityId", 1001);
		items.add(aboutItem);
	}

	private void bindListView() {
		listView = (ListView) findViewById(R.id.lv_settings);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupActionBar and initList, which look up views in it.
		setContentView(R.layout.activity_setting);

		// Created before the list and action bar listeners can fire, since both may show it.
		aboutDialog = new AboutDialog(this);

		setupActionBar();
		initList();
	}

	public void setupActionBar() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		LayoutInflater inflater = getLayoutInflater();
		View customActionBarView = inflater.inflate(
				R.layout.actnbar_bgh_header_no_setng, null);

		View btnExit = customActionBarView
				.findViewById(R.id.quit_btn);
		btnExit.setOnClickListener(new SettingCloseClickListener(this));

		View btnAbout = customActionBarView
				.findViewById(R.id.bgh_logo);
		btnAbout.setOnClickListener(new SettingAboutClickListener(this));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setCustomView(customActionBarView);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.app_background));
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		getSupportActionBar().setElevation(50.0f);
	}

}
