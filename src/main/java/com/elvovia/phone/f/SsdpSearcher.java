/*
 * Runs SSDP searches and reachability pings for a host and reports the outcomes as broadcast
 * intents built from resource strings. search blocks its caller: it tells listeners, starts
 * PacketSender on its own thread, runs SearchTask on a one-thread executor over the same channel,
 * and waits at most 35 seconds for a location. ping starts a PingTask thread that calls back
 * notifyPingWorked or notifyPingFailed. The cancelled flag is shared with those ping tasks; cancel
 * sets it, and resume and reset clear it.
 */
package com.elvovia.phone.f;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.elvovia.phone.R;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SsdpSearcher {
	private List<SearchListener> listeners = null;
	MulticastChannel channel;
	Context context = null;
	/**
	 * Volatile because ping threads read it while other threads set it.
	 */
	volatile Boolean cancelled = false;

	public SsdpSearcher(InetAddress localAddress, Context context) throws IOException {
		channel = new MulticastChannel(localAddress);
		this.context = context;
		listeners = new CopyOnWriteArrayList<SearchListener>();
	}

	public void search(final String host) {
		Log.i("SSDPRemoteControlSearch", "Searching " + host);
		for (SearchListener listener : listeners)
			listener.onStateChanged();
		FutureTask<String> searchTask = new FutureTask<String>(new SearchTask(this, host));

		PacketSender packetSender = new PacketSender(this);
		Thread pktSenderThread = new Thread(packetSender);
		pktSenderThread.start();

		ExecutorService executor = Executors.newFixedThreadPool(1);
		executor.execute(searchTask);

		try {
			Log.i("SSDPRemoteControlSearch", "Waiting for packets");
			// The sender's last request goes out at about 27 s, so the end of the 35 s wait only
			// listens.
			String foundLocation = searchTask.get(35, TimeUnit.SECONDS);
			notifyFound(foundLocation);

			// Only the success path interrupts the sender; after a timeout or failure it keeps
			// sending until all ten requests are done.
			if (pktSenderThread.isAlive()) {
				Log.i("SSDPRemoteControlSearch", "Ending search");
				pktSenderThread.interrupt();
			}
		}
		catch (ExecutionException e) {
			// ExecutionException means SearchTask itself threw; the next two catches cover an
			// interrupted caller and 35 s with no matching packet.
			notifyNotFound();
		}
		catch (InterruptedException e) {
			notifyNotFound();
		}
		catch (TimeoutException e) {
			notifyNotFound();
		}
		finally {
			// A search task still blocked in receive is interrupted, and ends at the next packet.
			searchTask.cancel(true);
			executor.shutdown();
		}
	}

	public void addListener(SearchListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SearchListener listener) {
		listeners.remove(listener);
	}

	public void close() {
		if (channel != null)
			channel.close();
	}

	private void notifyFound(String location) {
		Resources res = context.getResources();
		Intent notification = new Intent(res.getString(R.string.action_remote_control_found));
		notification.putExtra(res.getString(R.string.action_remote_control_found_url_prm), location);
		context.sendBroadcast(notification);
	}

	private void notifyNotFound() {
		Resources res = context.getResources();
		Intent notification = new Intent(res.getString(R.string.action_remote_control_not_found));
		context.sendBroadcast(notification);
	}

	/**
	 * Runs on the PingTask thread, so the broadcast is sent from there.
	 */
	final void notifyPingWorked(String host, boolean fromSearch) {
		if (fromSearch)
			Log.i("SSDPRemoteControlSearch", "Notifying ping worked with search");
		Resources res = context.getResources();
		Intent notification = new Intent(res.getString(R.string.action_ping_worked));
		notification.putExtra(res.getString(R.string.action_ping_worked_host_prm), host);
		notification.putExtra(res.getString(R.string.action_ping_worked_search_prm), fromSearch);
		context.sendBroadcast(notification);
	}

	final void notifyPingFailed(String host) {
		Resources res = context.getResources();
		Intent notification = new Intent(res.getString(R.string.action_ping_failed));
		notification.putExtra(res.getString(R.string.action_ping_failed_host_prm), host);
		context.sendBroadcast(notification);
	}

	public void ping(final String host, final boolean fromSearch) {
		Log.i("SSDPRemoteControlSearch", "Pinging " + host);
		Runnable pinger = new PingTask(this, host, fromSearch);
		Thread pingerThread = new Thread(pinger);
		pingerThread.start();
	}

	/**
	 * Only ping tasks read the flag, so a search already running is unaffected.
	 */
	public void cancel() {
		cancelled = true;
	}

	public void resume() {
		cancelled = false;
	}

	public void reset() {
		cancelled = false;
	}
}
