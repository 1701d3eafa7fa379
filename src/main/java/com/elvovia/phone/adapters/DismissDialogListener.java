/*
 * OK-button handler for the not-compatible dialog; it only cancels the dialog and never opens the
 * menu item.
 */
package com.elvovia.phone.adapters;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MenuItemClickListener parent;

    DismissDialogListener(MenuItemClickListener parent){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
