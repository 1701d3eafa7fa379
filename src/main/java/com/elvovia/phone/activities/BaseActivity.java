package com.elvovia.phone.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.elvovia.phone.model.AmrLayoutMode;
import com.elvovia.phone.utils.ChannelNumPopup;

/**
 * Base for activities that can show a channel keypad popup. The popup is created in
 * onCreate.
 */
public abstract class BaseActivity extends ActionBarActivity {
	
	private ChannelNumPopup channelPopup;

	private void initialize() {
		createChannelPopup();

	}

	private void createChannelPopup() {
		channelPopup = new ChannelNumPopup(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		initialize();
	}
	
	/**
	 * Valid only after onCreate has run; before that channelPopup is null.
	 */
	public void showChannelKeypad(AmrLayoutMode mode) {
		channelPopup.showKeypad(mode);
	}
	
	
}
