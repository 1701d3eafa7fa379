/*
 * Creates an org.droidupnp.view.w and shows it with tag RendererDialog on the active
 * LocalFilesMain's fragment manager; exceptions are printed. RendererSearchRunnable runs it when
 * no controller is set.
 */
package com.elvovia.phone.activities;

class RendererDialogRunnable
	implements Runnable
{

	final RendererSearchRunnable task;

	RendererDialogRunnable(RendererSearchRunnable rendererSearchRunnable)
	{
		task = rendererSearchRunnable;
	}

	@Override
	public void run()
	{
		try
		{
			org.droidupnp.view.w rendererDialog = new org.droidupnp.view.w();
			rendererDialog.show(LocalFilesMain.activeInstance.getFragmentManager(), "RendererDialog");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
