/*
 * Positive-button handler for the disconnected dialog from MenuItemClickListener; it opens
 * SettingActivity through the parent adapter's context.
 */
package com.elvovia.phone.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvovia.phone.activities.SettingActivity;

class GeneralSettingsListener implements DialogInterface.OnClickListener {

    final MenuItemClickListener parent;

    GeneralSettingsListener(MenuItemClickListener parent){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.adapter.getContext(),
                SettingActivity.class);
        parent.adapter.getContext().startActivity(intent);
    }
}
