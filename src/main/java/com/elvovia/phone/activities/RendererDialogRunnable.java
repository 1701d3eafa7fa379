package com.elvovia.phone.activities;

class RendererDialogRunnable
	implements Runnable
{

	final RendererSearchRunnable task;

	RendererDialogRunnable(RendererSearchRunnable renderersearchrunnable)
	{
		task = renderersearchrunnable;
	}

	@Override
	public void run()
	{
		// Shows the renderer dialog with no callback set; failures are printed and swallowed.
		try
		{
			org.droidupnp.view.w rendererdialog = new org.droidupnp.view.w();
			rendererdialog.show(LocalFilesMain.activeInstance.getFragmentManager(), "RendererDialog");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
