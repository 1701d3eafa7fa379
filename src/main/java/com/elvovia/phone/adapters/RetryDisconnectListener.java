/*
 * Negative-button handler for the disconnected dialog; it opens the parent's menu item through the
 * adapter regardless.
 */
package com.elvovia.phone.adapters;

import android.content.DialogInterface;

class RetryDisconnectListener implements DialogInterface.OnClickListener {

    final MenuItemClickListener parent;

    RetryDisconnectListener(MenuItemClickListener parent){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.openItem(parent.item);
    }
}
