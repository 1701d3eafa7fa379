package com.elvovia.phone.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.elvovia.phone.model.AmrLayoutMode;
import com.elvovia.phone.utils.ChannelNumPopup;

/**
 * Base for activities that can show a channel keypad popup. The popup helper is created in
 * onCreate.
 */
public abstract class BaseActivity extends ActionBarActivity {
	
	private ChannelNumPopup helper;

	private void initialize() {
		createHelper();

	}

	private void createHelper() {
		helper = new ChannelNumPopup(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		initialize();
	}
	
	/**
	 * Valid only after onCreate has run; before that helper is null.
	 */
	public void registerCallback(AmrLayoutMode mode) {
		helper.showKeypad(mode);
	}
	
	
}
