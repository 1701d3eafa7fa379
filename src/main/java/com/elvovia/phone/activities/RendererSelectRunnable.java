package com.elvovia.phone.activities;

class RendererSelectRunnable
	implements Runnable
{

	final DropboxActivity activity;
	final org.droidupnp.model.b.a.c_2 renderer;

	RendererSelectRunnable(DropboxActivity dropboxactivity, org.droidupnp.model.b.a.c_2 selected)
	{
		activity = dropboxactivity;
		renderer = selected;
	}

	@Override
	public void run()
	{
		try
		{
			org.droidupnp.view.w rendererdialog = new org.droidupnp.view.w();
			// The callback plays the item through DropboxActivity.sendItem with the renderer given
			// here.
			rendererdialog.a(new RendererCallable(this));
			rendererdialog.show(activity.getFragmentManager(), "RendererDialog");
		}
		catch (Exception exception)
		{
			// A failure while showing the dialog is printed and then swallowed.
			exception.printStackTrace();
		}
	}
}
