package com.elvovia.phone.activities;

import java.util.concurrent.Callable;

class RendererCallable
	implements Callable
{

	final RendererSelectRunnable runnable;

	RendererCallable(RendererSelectRunnable rendererSelectRunnable)
	{
		runnable = rendererSelectRunnable;
	}

	@Override
	public Object call()
	{
		return runTask();
	}

	/**
	 * Plays the stored item in the Dropbox activity; always returns null.
	 */
	public Void runTask()
	{
		runnable.activity.sendItem(runnable.item);
		return null;
	}
}
