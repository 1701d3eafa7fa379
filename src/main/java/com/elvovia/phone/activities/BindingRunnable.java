/*
 * Shows SettingDeviceActivity's progress indicator and the binding status text; BindingReceiver
 * posts it to the activity's handler.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.R;

class BindingRunnable
	implements Runnable
{

	final BindingReceiver receiver;

	BindingRunnable(BindingReceiver bindingReceiver)
	{
		receiver = bindingReceiver;
	}

	@Override
	public void run()
	{
		receiver.activity.showProgress();
		receiver.activity.showStatus(receiver.activity.getResources().getString(R.string.status_lbl_binding));
	}
}
