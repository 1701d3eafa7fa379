/*
 * Sends the search request on the searcher's channel up to ten times, three seconds apart, and
 * stops early when its thread is interrupted.
 */
package com.elvovia.phone.f;

import android.util.Log;

import java.io.IOException;

class PacketSender implements Runnable {
	final SsdpSearcher owner;

	PacketSender(SsdpSearcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SsdpRequest request = new SsdpRequest("ST:hisense:ecp");
		Log.i("SSDPRemoteControlSearch", "Starting to send packets");

		for (int i = 0; i < 10; i++) {
			try {
				if (Thread.currentThread().isInterrupted()) {
					Log.i("SSDPRemoteControlSearch", "Interrupted loop");
					break;
				}
				owner.channel.send(request.toString());
				Log.i("SSDPRemoteControlSearch", "Packet sent");
				Thread.sleep(3000);
			}
			catch (InterruptedException e) {
				Log.i("SSDPRemoteControlSearch", "Interrupted");
				Thread.currentThread().interrupt();
				break;
			}
			catch (IOException e) {
				// A failed send skips the sleep, so the next attempt follows at once and still
				// counts toward the ten.
				e.printStackTrace();
			}
		}
	}
}
