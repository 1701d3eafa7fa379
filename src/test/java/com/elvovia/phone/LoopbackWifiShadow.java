/*
 * Robolectric shadow that overrides only getIpAddress; all other WifiInfo methods keep
 * Robolectric's behaviour.
 */
package com.elvovia.phone;

import android.net.wifi.WifiInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Gives the phone the Wi-Fi address 127.0.0.1 (listed in robolectric.properties, so it applies
 * before App.onCreate): every socket the app binds stays on loopback.
 */
@Implements(WifiInfo.class)
public class LoopbackWifiShadow {

    @Implementation
    protected int getIpAddress() {
        // Packed low byte first, the order getIpAddress uses; AppTest checks that it reads back as
        // 127.0.0.1.
        return 0x0100007f;
    }
}
