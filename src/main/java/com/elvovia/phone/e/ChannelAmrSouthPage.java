/*
 * Wires the channel page in its constructor: one shared ButtonClickListener serves the five key
 * buttons, and a NumPadOpenListener serves the number-pad button.
 */
package com.elvovia.phone.e;

import android.os.Bundle;
import android.view.View;

import com.elvovia.phone.R;
import com.elvovia.phone.fragments.BaseFragment;

/**
 * Channel page: channel and volume up/down and mute send the key in their tag; the number pad
 * button opens the number pad popup.
 */
public class ChannelAmrSouthPage extends BaseController {

	public ChannelAmrSouthPage(View rootView, Bundle savedInstanceState, BaseFragment fragment) {
		super(rootView, savedInstanceState, fragment);
		View.OnClickListener keyListener = new ButtonClickListener(this);
		// Every id must exist in rootView; otherwise findViewById returns null and setting the
		// listener throws.
		for (int id : new int[] { R.id.btn_ch_up, R.id.btn_ch_down, R.id.btn_vol_up, R.id.btn_vol_down, R.id.btn_mute })
			rootView.findViewById(id).setOnClickListener(keyListener);
		rootView.findViewById(R.id.btn_num_pad).setOnClickListener(new NumPadOpenListener(this));
	}
}
