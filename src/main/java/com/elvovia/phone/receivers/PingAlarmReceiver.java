/*
 * On each alarm broadcast, looks up the controller from App, takes the string m() returns from its
 * d() result, and hands that URL's host to App.configureService with false. A missing controller,
 * a null d() result, a null or empty string, or a URI with no host ends the call without doing
 * anything.
 */
package com.elvovia.phone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.elvovia.phone.App;

import org.droidupnp.a.b.a_2;
import org.droidupnp.model.b.p;

public class PingAlarmReceiver extends BroadcastReceiver {

    private static final String tag = PingAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(tag, "Scheduled ping");
        a_2 upnpController = App.getInstance().getController();
        if (upnpController != null) {
            p renderer = upnpController.d();
            if (renderer != null) {
                String descriptorUrl = renderer.m();
                if (descriptorUrl == null || descriptorUrl.isEmpty()) {
                    return;
                }
                Uri descriptorUri = Uri.parse(descriptorUrl);
                // Uri.parse accepts almost any string, so the host check is what rejects text that
                // is not a usable URL.
                if (descriptorUri == null || descriptorUri.getHost() == null) {
                    return;
                }
                Log.v(tag, "Pinging");
                App.getInstance().configureService(descriptorUri.getHost(), false);
            }
        }
    }

}
