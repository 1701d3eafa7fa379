/*
 * Shows help as three screens inside one layout: a top index list, a section list of remote
 * sub-topics, and a detail pane with a title and description. Each list row is a map whose
 * activityId picks a handler in onItemSelected. Every show method swaps the three layouts'
 * visibility and sets currentState, which navigateBack reads to decide where back goes. onCreate
 * must inflate the layout before setUp, because bindViews looks up the views and the adapters are
 * bound to the lists filled by buildItems.
 */
package com.elvovia.phone.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovia.phone.R;
import com.elvovia.phone.adapters.HelpListAdapter;
import com.elvovia.phone.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows help section for remote controller.
 */
public class HelpActivity extends ControlActivity {

	/**
	 * adapter backs helpList with items; sectionAdapter backs sectionList with sectionItems.
	 */
	private HelpListAdapter adapter;
	private HelpListAdapter sectionAdapter;
	private LinearLayout detailLayout;
	private LinearLayout indexLayout;
	private LinearLayout sectionIndexLayout;
	private TextView descView;
	private ListView helpList;
	private ListView sectionList;
	private TextView titleView;

	/**
	 * The three screen states; back navigation in navigateBack depends on currentState.
	 */
	static int stateIndex = 10,stateDetail = 11, stateSection = 12;
	
	/**
	 * Each row map holds lbName (label text) and activityId (an Integer handler code).
	 */
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> sectionItems = new ArrayList<Map<String, Object>>();
	/**
	 * Starts on the index; every show method overwrites it before changing the layout.
	 */
	int currentState = stateIndex;
	
	/**
	 * From a detail marked stateDetail, back goes to the index; from one marked stateSection, it
	 * goes to the section list; from the index it closes the activity. Because showSections
	 * records stateDetail, back from the section list also goes to the index.
	 */
	final void navigateBack(){
		if(currentState == stateIndex){
			finish();
		}else if(currentState == stateDetail){
			showIndex();
		}else if(currentState == stateSection){
			showSections();
		}
	}
	
	/**
	 * Order matters: views must be found before adapters are attached, and showIndex needs the
	 * three layouts bound.
	 */
	private void setUp() {
		bindViews();
		loadAndBind();
		showIndex();
	}
	
	private void setUpAdapters() {
		adapter = new HelpListAdapter(this, items);
		sectionAdapter = new HelpListAdapter(this, sectionItems);

		helpList.setAdapter(adapter);
		sectionList.setAdapter(sectionAdapter);
	}

	private void loadAndBind() {
		buildItems();
		setUpAdapters();
	}

	/**
	 * Codes 0, 5 and 4 go to the index list and 1, 2 and 3 to the section list; onItemSelected
	 * maps each code to a screen, so a new row needs a matching case there. Rows are appended, so
	 * a second call would duplicate them.
	 */
	private void buildItems() {
		HashMap<String, Object> deviceSetting = new HashMap<String, Object>();
		deviceSetting.put("lbName", AppUtils.getString(R.string.device_selection));
		deviceSetting.put("activityId", 0);
		items.add(deviceSetting);
		
		HashMap<String, Object> remoteSetting = new HashMap<String, Object>();
		remoteSetting.put("lbName", AppUtils.getString(R.string.remote_including));
		remoteSetting.put("activityId", 5);
		items.add(remoteSetting);
		
		HashMap<String, Object> regionSetting = new HashMap<String, Object>();
		regionSetting.put("lbName", AppUtils.getString(R.string.region_setting));
		regionSetting.put("activityId", 4);
		items.add(regionSetting);
		
		HashMap<String, Object> keysItem = new HashMap<String, Object>();
		keysItem.put("lbName", AppUtils.getString(R.string.remote_keys));
		keysItem.put("activityId", 1);
		sectionItems.add(keysItem);
		
		HashMap<String, Object> mouseItem = new HashMap<String, Object>();
		mouseItem.put("lbName", AppUtils.getString(R.string.remote_mouse));
		mouseItem.put("activityId", 2);
		sectionItems.add(mouseItem);
		
		HashMap<String, Object> keyboardItem = new HashMap<String, Object>();
		keyboardItem.put("lbName", AppUtils.getString(R.string.remote_keyboard));
		keyboardItem.put("activityId", 3);
		sectionItems.add(keyboardItem);
		
	}

	private void bindViews() {
		sectionIndexLayout = (LinearLayout) findViewById(R.id.layout_index_sec);
		descView = (TextView) findViewById(R.id.lb_help_desc);
		detailLayout = (LinearLayout) findViewById(R.id.layout_detail);
		sectionList = (ListView) findViewById(R.id.lv_help_sec);
		helpList = (ListView) findViewById(R.id.lv_help);
		indexLayout = (LinearLayout) findViewById(R.id.layout_index);
		titleView = (TextView) findViewById(R.id.lb_help_title);
		
		// Both lists share one listener; onItemSelected tells them apart by the parent view's id.
		helpList.setOnItemClickListener(itemClickListener);
		sectionList.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			onItemSelected(parent, position);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Reads the tapped row's activityId from the list that matches the parent id. For example,
	 * tapping the second index row gives 5 and opens the section list rather than a detail. An
	 * unknown parent leaves -1, which matches no case, so nothing happens.
	 */
	void onItemSelected(AdapterView<?> parent, int position) {
		int activityId = -1;
		if (R.id.lv_help == parent.getId()) {
			activityId = (Integer) items.get(position).get("activityId");
		} else if (R.id.lv_help_sec == parent.getId()) {
			activityId = (Integer) sectionItems.get(position).get("activityId");
		}
		switch (activityId) {
			case 0:
				showDeviceHelp();
				break;
			case 1:
				showKeysHelp();
				break;
			case 2:
				showMouseHelp();
				break;
			case 3:
				showKeyboardHelp();
				break;
			case 4:
				showRegionHelp();
				break;
			case 5:
				showSections();
		}
	}

	/**
	 * Hides both lists and shows the detail pane; callers set currentState first and fill the
	 * title and description afterwards.
	 */
	private void showDetail() {
		indexLayout.setVisibility(View.GONE);
		sectionIndexLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
	}

	private void showDeviceHelp() {
		// stateDetail makes back return to the index.
		currentState = stateDetail;
		
		showDetail();
		titleView.setText(AppUtils.getString(R.string.device_selection));
		descView.setText(AppUtils.getString(R.string.device_selection_desc));
		
	}

	private void showIndex() {
		currentState = stateIndex;
		showIndexLayout();
	}

	private void showIndexLayout() {
		indexLayout.setVisibility(View.VISIBLE);
		sectionIndexLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
	}
	
	private void showSections() {
		currentState = stateDetail;
		showSectionLayout();
		
	}

	private void showSectionLayout() {
		indexLayout.setVisibility(View.GONE);
		sectionIndexLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
	}

	private void showRegionHelp() {
		currentState = stateDetail;
		
		showDetail();
		titleView.setText(AppUtils.getString(R.string.region_setting));
		descView.setText(AppUtils.getString(R.string.region_setting_desc));
	}

	private void showKeyboardHelp() {
		// stateSection makes back return to the section list this topic was opened from.
		currentState = stateSection;
		
		showDetail();
		titleView.setText(AppUtils.getString(R.string.remote_keyboard));
		descView.setText(AppUtils.getString(R.string.remote_keyboard_desc));
	}

	private void showKeysHelp() {
		currentState = stateSection;
		
		showDetail();
		titleView.setText(AppUtils.getString(R.string.remote_keys));
		descView.setText(AppUtils.getString(R.string.remote_keys_desc));
	}

	private void showMouseHelp() {
		currentState = stateSection;
		
		showDetail();
		titleView.setText(AppUtils.getString(R.string.remote_mouse));
		descView.setText(AppUtils.getString(R.string.remote_mouse_desc));
	}

	/**
	 * super is not called; the activity closes only through navigateBack when on the index.
	 */
	@Override
	public void onBackPressed() {
		navigateBack();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		
		setUp();
    }
}
