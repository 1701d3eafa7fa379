package com.elvovia.phone.activities;

import java.util.concurrent.Callable;

class RendererCallable
	implements Callable
{

	final RendererSelectRunnable runnable;

	RendererCallable(RendererSelectRunnable rendererselectrunnable)
	{
		runnable = rendererselectrunnable;
	}

	@Override
	public Object call()
	{
		return runTask();
	}

	/**
	 * Plays the stored renderer's item in the Dropbox activity; always returns null.
	 */
	public Void runTask()
	{
		runnable.activity.sendItem(runnable.renderer);
		return null;
	}
}
