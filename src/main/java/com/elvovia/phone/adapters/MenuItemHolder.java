/*
 * Holds the image button of one main menu row together with its adapter.
 */
package com.elvovia.phone.adapters;

import android.widget.ImageButton;

class MenuItemHolder {
    public ImageButton button;
    final MainMenuAdapter adapter;


    MenuItemHolder(MainMenuAdapter adapter){
        this.adapter = adapter;
    }

}
