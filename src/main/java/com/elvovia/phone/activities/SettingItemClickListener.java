/*
 * Passes a tapped row's position to SettingActivity.onViewClicked. The view and row id are
 * ignored.
 */
package com.elvovia.phone.activities;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final SettingActivity activity;

	SettingItemClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onViewClicked(position);
	}

}
