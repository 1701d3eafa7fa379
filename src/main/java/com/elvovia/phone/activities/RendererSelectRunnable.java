/*
 * Creates an org.droidupnp.view.w, hands it a RendererCallable that carries this runnable's
 * activity and item, and shows it with tag RendererDialog on DropboxActivity's fragment manager;
 * exceptions are printed.
 */
package com.elvovia.phone.activities;

class RendererSelectRunnable
	implements Runnable
{

	final DropboxActivity activity;
	final org.droidupnp.model.b.a.c_2 item;

	RendererSelectRunnable(DropboxActivity dropboxActivity, org.droidupnp.model.b.a.c_2 item)
	{
		activity = dropboxActivity;
		this.item = item;
	}

	@Override
	public void run()
	{
		try
		{
			org.droidupnp.view.w rendererDialog = new org.droidupnp.view.w();
			// The callback plays the item given here through DropboxActivity.sendItem.
			rendererDialog.a(new RendererCallable(this));
			rendererDialog.show(activity.getFragmentManager(), "RendererDialog");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
