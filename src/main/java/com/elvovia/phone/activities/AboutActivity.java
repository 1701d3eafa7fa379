/*
 * Shows the app's version name. onCreate inflates the about layout, then setUpViews binds
 * versionText before showVersion reads it, because showVersion would fail on an unbound view.
 */
package com.elvovia.phone.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.elvovia.phone.R;
import com.elvovia.phone.utils.AppUtils;

/**
 * Shows the app's version name.
 */
public class AboutActivity extends ControlActivity {

	
	private TextView versionText;
	
	private void setUpViews() {
		findViews();
		showVersion();
	}

	private void showVersion() {
		versionText.setText(AppUtils.getVersionName());
	}

	private void findViews() {
		versionText = (TextView) (findViewById(R.id.txt_version_name));
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about);
		setUpViews();
    }
	
}
