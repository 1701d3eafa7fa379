/*
 * Click handler for one menu button that either opens the item through the adapter or shows a
 * dialog whose buttons are the listener classes in this package, each holding this listener as
 * parent to reach the adapter and item.
 */
package com.elvovia.phone.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.elvovia.phone.R;
import com.elvovia.phone.menu.MenuItem;

/**
 * Checks run in order: not found, not compatible, disconnected. The item opens directly only when a
 * device is found, compatible and not disconnected.
 */
class MenuItemClickListener implements View.OnClickListener{
    
    final MainMenuAdapter adapter;
    final MenuItem item;

    MenuItemClickListener(MainMenuAdapter adapter, MenuItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // A new builder is made on each click, so the dialog reflects the adapter's flags at click
        // time.
        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
        alert.setTitle(R.string.open_settings_dialog_title);
        alert.setCancelable(true);
        if (!adapter.deviceFound) {
            // Yes goes to device settings; No still opens the item, through RetryActionListener.
            alert.setMessage(R.string.open_settings_dialog_text_not_found);
            alert.setPositiveButton(R.string.open_settings_dialog_yes, new DeviceSettingsListener(this));
            alert.setNegativeButton(R.string.open_settings_dialog_no, new RetryActionListener(this));
            alert.create().show();
        } else if(!adapter.compatible){
            // Only OK is offered here, and it cancels the dialog without opening anything.
            alert.setMessage(R.string.open_settings_dialog_text_not_compatible);
            alert.setPositiveButton(R.string.open_settings_dialog_ok, new DismissDialogListener(this));
            alert.create().show();
        } else if(adapter.disconnected){
            // Yes opens general settings; No opens the item anyway, through
            // RetryDisconnectListener.
            alert.setMessage(R.string.open_settings_dialog_text_disconnected);
            alert.setPositiveButton(R.string.open_settings_dialog_yes, new GeneralSettingsListener(this));
            alert.setNegativeButton(R.string.open_settings_dialog_no, new RetryDisconnectListener(this));
            alert.create().show();
        }else{
            adapter.openItem(item);
        }


    }
}
