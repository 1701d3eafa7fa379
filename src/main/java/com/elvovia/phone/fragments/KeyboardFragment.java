/*
 * Fragment for the keyboard page, built the same way as the channel page: PageFactory supplies
 * both the layout and the page controller, and setController stores the controller.
 */
package com.elvovia.phone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvovia.phone.utils.PageFactory;

public class KeyboardFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Builds the keyboard layout and page. The root of that layout must be a LinearLayout.
    LinearLayout layout = (LinearLayout) inflater.inflate(PageFactory.getKeyboardLayout(), null);
    // The layout was inflated with no parent, so layout params on its XML root are dropped. The
    // controller is built on that layout afterward.
    setController(PageFactory.createKeyboardPage(layout, savedInstanceState, this));
    return layout;
  }
  
}
