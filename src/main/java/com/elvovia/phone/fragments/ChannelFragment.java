/*
 * Fragment for the channel page. It inflates the layout PageFactory names, builds the page
 * controller on that layout, and stores the controller with setController before returning the
 * view.
 */
package com.elvovia.phone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvovia.phone.utils.PageFactory;

public class ChannelFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with no parent, so layout params on the XML root are ignored. The root must be a
    // LinearLayout or the cast fails.
    LinearLayout layout = (LinearLayout) inflater.inflate(PageFactory.getChannelAmrSouthLayout(), null);
    // Built after inflation, so the controller is given the finished layout to wire.
    setController(PageFactory.createChannelAmrSouthPage(layout, savedInstanceState, this));
    return layout;
  }
}
