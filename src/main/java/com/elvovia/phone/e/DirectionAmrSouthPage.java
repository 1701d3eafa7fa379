/*
 * Wires the direction page in its constructor with two shared listeners. ArrowClickListener passes
 * each arrow's String tag to queueKey, and ButtonClickListener handles OK, back, TV and media.
 */
package com.elvovia.phone.e;

import android.os.Bundle;
import android.view.View;

import com.elvovia.phone.R;
import com.elvovia.phone.fragments.BaseFragment;

/**
 * Direction page: the arrows go through the LiteralTable as the hardware arrows do; OK, back, TV
 * and media send the key in their tag.
 */
public class DirectionAmrSouthPage extends BaseController {

	public DirectionAmrSouthPage(View rootView, Bundle savedInstanceState, BaseFragment fragment) {
		super(rootView, savedInstanceState, fragment);
		View.OnClickListener arrowListener = new ArrowClickListener(this);
		for (int id : new int[] { R.id.btn_up, R.id.btn_down, R.id.btn_left, R.id.btn_right })
			rootView.findViewById(id).setOnClickListener(arrowListener);
		View.OnClickListener keyListener = new ButtonClickListener(this);
		// A new button goes into whichever id array matches how its key should be sent, and every
		// id must exist in rootView.
		for (int id : new int[] { R.id.btn_ok, R.id.btn_back, R.id.btn_tv, R.id.btn_hi_media })
			rootView.findViewById(id).setOnClickListener(keyListener);
	}
}
