/*
 * Positive-button handler for the device-not-found dialog from MenuItemClickListener; it opens
 * SettingDeviceActivity through the parent adapter's context, whichever dialog or button fired.
 */
package com.elvovia.phone.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvovia.phone.activities.SettingDeviceActivity;

class DeviceSettingsListener implements DialogInterface.OnClickListener{

    final MenuItemClickListener parent;

    DeviceSettingsListener(MenuItemClickListener parent){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.adapter.getContext(),
                SettingDeviceActivity.class);
        parent.adapter.getContext().startActivity(intent);
    }
}
