/*
 * Click listener that dismisses the AboutDialog it was created with when its view is tapped.
 */
package com.elvovia.phone.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AboutDialog dialog;

    DismissClickListener(AboutDialog dialog) {
      this.dialog = dialog;
    }

    public void onClick(View v) {
      dialog.dismiss();
    }
  }
