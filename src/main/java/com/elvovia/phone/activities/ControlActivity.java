/*
 * Turns user gestures into remote-control commands: the drag, move, scroll, click and key methods
 * call the RemoteController that onCreate creates with this activity's ControlHandler, so none of
 * them may run before onCreate. Queued keys pass through pendingKeys to one KeySenderThread, and
 * repeated keys go to a SeriesKeyThread. Both threads loop only while running is true, which
 * onCreate sets and onDestroy clears.
 */
package com.elvovia.phone.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.elvovia.phone.App;
import com.elvovia.phone.utils.DebugLog;
import com.elvovia.phone.utils.LiteralTable;
import com.elvovia.phone.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ControlActivity extends BaseActivity
{

	private long lastKeyTime;
	private long keyTime;
	private boolean senderStarted;
	private View.OnClickListener clickListener;
	/**
	 * Shared log tag; the handler, the receivers and the key threads in this package log under it
	 * too.
	 */
	static String LOG_TAG = ControlActivity.class.getSimpleName();
	com.elvovia.phone.control.RemoteController controller;
	protected Handler handler;
	/**
	 * Volatile so that the key threads, which read it on their own threads, see onDestroy clear it
	 * and leave their loops.
	 */
	volatile boolean running;
	boolean seriesActive;
	/**
	 * Filled by queueKey and drained from the front by KeySenderThread on another thread, hence
	 * the synchronized wrapper built in the constructor.
	 */
	List pendingKeys;

	public ControlActivity()
	{
		running = false;
		lastKeyTime = System.currentTimeMillis();
		keyTime = lastKeyTime;
		pendingKeys = Collections.synchronizedList(new ArrayList());
		senderStarted = false;
		seriesActive = false;
		clickListener = new ControlClickListener(this);
		handler = new ControlHandler(this);
	}

	// Lets the click listener reach the private click handler.
	static void handleClick(ControlActivity activity, int viewId)
	{
		activity.onViewClicked(viewId);
	}

	private void onViewClicked(int viewId)
	{
	}

	private void startKeySender()
	{
		// The flag is never cleared, so at most one sender thread is started per activity
		// instance, and later calls rely on that thread to drain pendingKeys.
		if (!senderStarted)
		{
			(new KeySenderThread(this)).start();
			senderStarted = true;
		}
	}

	/**
	 * Connects using the host parsed from device.m() and the saved port, or 0 when none was saved.
	 * Does nothing when there is no controller.
	 */
	protected void initUpnp()
	{
		DebugLog.logInfo(LOG_TAG, "initUpnp");
		org.droidupnp.model.b.p device = App.upnpController.getController();
		if (device != null)
		{
			Uri uri = Uri.parse(device.m());
			int port = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_saved_port", 0);
			controller.connect(uri.getHost(), port);
		}
	}

	protected void onCode(int code)
	{
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		running = true;
		// Hands the ControlHandler built in the constructor to the controller; the other control
		// methods use the controller stored here.
		controller = com.elvovia.phone.control.RemoteController.initialize(handler);
	}

	@Override
	protected void onDestroy()
	{
		running = false;
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	public void beginDrag()
	{
		controller.begin();
	}

	public void endDrag()
	{
		controller.end();
	}

	public void drag(String dx, String dy)
	{
		controller.sendDrag(dx, dy);
		DebugLog.logInfo(LOG_TAG, "drag->Dx:" + dx + ",Dy:" + dy);
	}

	public void sendKey(String key)
	{
		keyTime = System.currentTimeMillis();
		// Throttle: with lastKeyTime at 1000 ms, a press at 1080 ms is dropped because 80 is not
		// over 100, and a press at 1101 ms is sent and becomes the new lastKeyTime.
		if (keyTime - lastKeyTime > 100L)
		{
			lastKeyTime = keyTime;
			controller.sendKeyDown(key);
			DebugLog.logInfo(LOG_TAG, "key is:" + key);
		}
	}

	public void queueKey(String key)
	{
		// Keys without a non-empty literal are dropped, yet the sender thread is still started.
		String literal = LiteralTable.lookupLiteral(key);
		if (!StringUtils.isEmpty(literal))
		{
			pendingKeys.add(literal);
		}
		startKeySender();
	}

	public void pressKey(String key)
	{
		// No 100 ms throttle applies here, unlike sendKey.
		controller.sendKeyDown(key);
		DebugLog.logInfo(LOG_TAG, "key is:" + key);
	}

	public void startSeries(String key)
	{
		// Set before the thread starts so that its first loop check passes; stopSeries clears it
		// to end the repeats.
		seriesActive = true;
		(new SeriesKeyThread(this, key)).start();
	}

	public void sendClick()
	{
		controller.sendButtonDown();
		DebugLog.logInfo(LOG_TAG, "key is:click");
	}

	public void move(String dx, String dy)
	{
		controller.sendMouse(dx, dy);
		DebugLog.logInfo(LOG_TAG, "move->Dx:" + dx + ",Dy:" + dy);
	}

	public void scroll(String dy)
	{
		controller.sendScroll(dy);
		DebugLog.logInfo(LOG_TAG, "scroll->Dy:" + dy);
	}

	public void stopSeries()
	{
		seriesActive = false;
	}
}
