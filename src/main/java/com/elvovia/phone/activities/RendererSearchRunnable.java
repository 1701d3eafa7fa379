/*
 * Once a LocalFilesMain instance exists, sends the item through LocalFilesMain, or, when
 * App.upnpController has no controller, shows the RendererDialog on that instance's UI thread
 * instead.
 */
package com.elvovia.phone.activities;

import com.elvovia.phone.App;

final class RendererSearchRunnable
	implements Runnable
{

	final org.droidupnp.model.b.a.c_2 item;

	RendererSearchRunnable(org.droidupnp.model.b.a.c_2 item)
	{
		this.item = item;
	}

	@Override
	public void run()
	{
		// Wait until LocalFilesMain has been created.
		while (LocalFilesMain.activeInstance == null) ;
		if (App.upnpController.getController() == null)
		{
			if (LocalFilesMain.activeInstance != null)
			{
				LocalFilesMain.activeInstance.runOnUiThread(new RendererDialogRunnable(this));
			}
		} else
		{
			LocalFilesMain.sendItem(item);
		}
	}
}
