/*
 * Waits on the searcher's shared channel for a packet from one host and returns its LOCATION
 * header. A packet counts only if LOCATION parses to a URI whose host equals the given host
 * exactly, and the packet is either a 200 OK search reply or an ssdp:alive notification; all
 * others are skipped.
 */
package com.elvovia.phone.f;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.concurrent.Callable;

class SearchTask implements Callable{

	final SsdpSearcher owner;
	final String host;
	
	SearchTask(SsdpSearcher owner,final String host) {
		this.owner = owner;
		this.host = host;
	}

	@Override
	public Object call() throws InterruptedException {
		return receiveLocation();
	}

	public String receiveLocation() throws InterruptedException {
		DatagramPacket packet = null;
		String location = "";

		// Thread.interrupted clears the flag. It is checked only between packets, and once set the
		// loop ends with InterruptedException instead of a result.
		while (!Thread.interrupted()) {
			try {
				packet = owner.channel.receive();
				Log.i("SSDPRemoteControlSearch", "Packet received");

				if ((location = SsdpParser.getHeader(packet, "LOCATION")) == null || location.isEmpty())
					continue;

                Uri parsed = Uri.parse(location);

                // Make sure we get the packet from the host we have been given
                if(parsed == null || parsed.getHost() == null || !parsed.getHost().equals(host))
					continue;

				// Accept only search responses or alive notifications
				if (SsdpResponseChecker.isHttpOk(packet) || (SsdpNotifyChecker.isNotify(packet) && SsdpNotifyChecker.isAlive(packet)))
					return location;

			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		throw new InterruptedException();
	}
}
