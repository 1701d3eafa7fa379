/*
 * Click listener attached to the direction page's center image; its onClick does nothing with the
 * click.
 */
package com.elvovia.phone.fragments;

import android.view.View;

class DirectionClickListener implements View.OnClickListener {

    final DirectionFragment fragment;

    DirectionClickListener(DirectionFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View v) {
    }
  }
