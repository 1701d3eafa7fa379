/*
 * Checks whether a host answers and reports the result through the owning SsdpSearcher's
 * broadcasts. One check runs first, and if it fails up to max_fail_count retries follow, each
 * using the ping_timeout resource. Success at any point reports that the ping worked; running out
 * of retries reports failure and cancels the owner, which also stops other ping tasks on that
 * searcher.
 */
package com.elvovia.phone.f;

import android.content.res.Resources;
import android.util.Log;

import com.elvovia.phone.R;

import java.io.IOException;
import java.net.InetAddress;

class PingTask implements Runnable {
	final SsdpSearcher owner;
	final String host;
	final boolean fromSearch;

	PingTask(SsdpSearcher owner, final String host, final boolean fromSearch) {
		this.owner = owner;
		this.host = host;
		this.fromSearch = fromSearch;
	}

	@Override
	public void run() {
		try {
			Log.i("SSDPRemoteControlSearch", "Ping starting");
			Resources res = owner.context.getResources();
			int failCount = 0;
			
			if (!owner.cancelled) {
				if (!InetAddress.getByName(host).isReachable(res.getInteger(R.integer.ping_timeout))) {

					// Example with max_fail_count 3: one initial check plus up to three retries,
					// four checks in all.
					while (failCount < res.getInteger(R.integer.max_fail_count)) {
						Log.i("SSDPRemoteControlSearch", "Ping retrying " + failCount + " " + host);
						// Cancelling during the retries leaves failCount below the limit, so
						// neither the failure notice nor the cancel follows.
						if (owner.cancelled) {
							break;
						}
						else if (InetAddress.getByName(host).isReachable(res.getInteger(R.integer.ping_timeout))) {
							Log.i("SSDPRemoteControlSearch", "Notifying ping worked after retry");
							owner.notifyPingWorked(host, fromSearch);
							break;
						}
						failCount++;
					}

					if (failCount >= res.getInteger(R.integer.max_fail_count)) {
						if (!owner.cancelled) {
							Log.i("SSDPRemoteControlSearch", "Notifying ping failed");
							owner.notifyPingFailed(host);
						}
						owner.cancel();
					}
				}
				else {
					Log.i("SSDPRemoteControlSearch", "Notifying ping worked");
					owner.notifyPingWorked(host, fromSearch);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

}
