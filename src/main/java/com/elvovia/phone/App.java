/*
 * Application subclass that builds process-wide state at startup and shares it through static
 * fields: AppData, a UPnP controller from its factory, and an SsdpSearcher bound to the device's
 * local IPv4 address. onCreate must run before anything reads these statics; getLocalAddress
 * depends on the context it stores. Callers take the controller through acquireController and give
 * it back through release, which tears everything down and exits the process once the count
 * reaches zero. Ping alarms broadcast to PingAlarmReceiver through the PendingIntent built in
 * initAlarm, and startPing and stopPing drive the alarm and the searcher together.
 */
package com.elvovia.phone;

import a.a.a.a.f;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.a.a.h;
import com.elvovia.phone.data.AppData;
import com.elvovia.phone.f.SsdpSearcher;
import com.elvovia.phone.receivers.PingAlarmReceiver;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import org.droidupnp.model.b.j;
import org.droidupnp.view.SettingsActivity;

public class App extends Application {


    private static App instance;
    private static Context appContext;
    public static AppData appData;


    /**
     * Counts acquireController calls not yet matched by release; atomic so increments and
     * decrements from different threads are not lost.
     */
    private final AtomicInteger usageCount = new AtomicInteger();
    /**
     * Stays null if building it in onCreate threw, so most uses below check for null first.
     */
    public static SsdpSearcher pingService;
    /**
     * The same PendingIntent is used both to set and to cancel the repeating alarm, which is what
     * lets cancel find the alarm.
     */
    private android.app.PendingIntent pingIntent;
    private android.app.AlarmManager alarmManager;
    public static org.droidupnp.a.b.a_2 upnpController = null;
    public static j upnpFactory = null;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void onCreate() {
        super.onCreate();
        f.a(this, new h());
        instance = this;
        appContext = getApplicationContext();
        appData = new AppData();
        // Created only when not already set, so a factory or controller assigned to these statics
        // before onCreate is kept.
        if (upnpFactory == null)
            upnpFactory = new org.droidupnp.a.a.c_2();
        if (upnpController == null)
            upnpController = upnpFactory.b(this);

        upnpController.a(this);
        // A failure to build the searcher is printed and leaves pingService null; startup
        // continues and the alarm is still prepared.
        try {
            pingService = new SsdpSearcher(getLocalAddress(),this);
        }catch (Exception e) {
            e.printStackTrace();
        }
        initAlarm();
    }

    private void initAlarm(){
        alarmManager = (android.app.AlarmManager) getSystemService(android.content.Context.ALARM_SERVICE);
        android.content.Intent intent = new android.content.Intent(this, PingAlarmReceiver.class);
        pingIntent = android.app.PendingIntent.getBroadcast(this, 0, intent, 0);
    }

    public org.droidupnp.a.b.a_2  acquireController() {
        usageCount.incrementAndGet();
        return upnpController;
    }

    public org.droidupnp.a.b.a_2 getController(){
        return upnpController;
    }

    public void release() {
        // The short-circuit skips the decrement at 0, so a release with no matching acquire shuts
        // down at once without going negative; with a count of 2, the first release leaves 1 and
        // does nothing, and the second reaches 0 and shuts down.
        if (usageCount.get()==0 || usageCount.decrementAndGet() == 0) {
            if (upnpController != null) {
                upnpController.a(this);
            }
            if (pingService != null)
                pingService.close();
            stopPing();
            // Ends the whole process after the controller, searcher and alarm have been handled.
            System.exit(0);
        }
    }


    /**
     * Returns the first non-loopback IPv4 address of the named interface if it is up, else null;
     * any failure while reading the interface is logged as a warning and also gives null.
     */
    private static InetAddress getInterfaceAddress(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);

            if (networkInterface.isUp()) {
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();enumIpAddress.hasMoreElements();) {
                    InetAddress localAddress = enumIpAddress.nextElement();
                    if (!localAddress.isLoopbackAddress() && (localAddress instanceof Inet4Address)) {
                        return localAddress;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("App", "Unable to get ip adress for interface "+interfaceName);
        }
        return null;
    }


    public static InetAddress getLocalAddress() throws UnknownHostException {
        WifiManager wifiManager = (WifiManager) getAppContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        InetAddress ip;
        if (ipAddress != 0) {
            ip = InetAddress.getByName(String.format("%d.%d.%d.%d",
                    (ipAddress & 0xff),
                    (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff),
                    (ipAddress >> 24 & 0xff)));
        } else {
            Log.d("App", "No ip adress available throught wifi manager, try to get it manually");
            ip = getInterfaceAddress("wlan0");
            if(ip!=null){
                Log.d("App", "Got an ip for interfarce wlan0");
            }else{
                ip = getInterfaceAddress("usb0");
                if(ip!=null)
                    Log.d("App", "Got an ip for interfarce usb0");
                else
                    ip = InetAddress.getByName("0.0.0.0");
            }
        }
        return ip;
    }

    public void connectInBackground(String host) {
        // Runs the SSDP search for host on a new thread so the caller does not block.
        new Thread(new DeviceConnectTask(this, host)).start();
    }

    public void configureService(String host, boolean fromSearch) {

        try {
            // Any exception from ping is printed and not rethrown.
            pingService.ping(host, fromSearch);
        }catch (Exception e)
        {e.printStackTrace();
        }
    }

    public void startPing() {
        android.util.Log.v("App", "Starting ping on app");
        if (alarmManager != null) {
            // ping_interval is used as the repeat interval in milliseconds; cancelling first keeps
            // a single repeating alarm, the first broadcast is due immediately, and RTC_WAKEUP
            // wakes the device for each one.
            int interval = getResources().getInteger(com.elvovia.phone.R.integer.ping_interval);
            alarmManager.cancel(pingIntent);
            alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pingIntent);
        }
        if (pingService != null)
            pingService.resume();
    }

    /**
     * Cancels the alarm through the same PendingIntent and stops the searcher; release calls this
     * before exiting.
     */
    public void stopPing() {
        android.util.Log.v("App", "Stopping ping on app");
        if (alarmManager != null)
            alarmManager.cancel(pingIntent);
        if (pingService != null)
            pingService.cancel();
    }

    /**
     * Resets the searcher without touching the alarm.
     */
    public void refreshPing(){
        if (pingService != null)
            pingService.reset();
    }

    public String getDisplayName() {
        try {
            return getString(com.elvovia.phone.R.string.app_name) + "-" + SettingsActivity.a(this) + getLocalAddress();

        } catch (UnknownHostException e) {
            return getString(com.elvovia.phone.R.string.app_name) + "-" + SettingsActivity.a(this);
        }
    }
}
