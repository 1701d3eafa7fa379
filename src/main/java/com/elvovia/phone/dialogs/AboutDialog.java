/*
 * Dialog built entirely in its constructor from the given activity: title, layout, the version
 * text from AppUtils.getVersionName (empty when the package info can't be read) and the close
 * button's listener.
 */
package com.elvovia.phone.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elvovia.phone.R;
import com.elvovia.phone.utils.AppUtils;

/**
 * The about dialog: app name and version, closed by its button.
 */
public class AboutDialog extends Dialog {

	public AboutDialog(Activity activity) {
		super(activity);
		setTitle(R.string.settings_about);
		setContentView(R.layout.dialog_about);
		((TextView) findViewById(R.id.txt_version_name)).setText(AppUtils.getVersionName());
		findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(this));
	}
}
