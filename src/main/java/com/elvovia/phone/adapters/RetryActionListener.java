/*
 * Negative-button handler for the not-found dialog; it opens the parent's menu item through the
 * adapter despite the warning.
 */
package com.elvovia.phone.adapters;

import android.content.DialogInterface;

class RetryActionListener implements DialogInterface.OnClickListener {

    final MenuItemClickListener parent;

    RetryActionListener(MenuItemClickListener parent){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.openItem(parent.item);
    }
}
