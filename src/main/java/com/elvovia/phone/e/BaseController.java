/*
 * Keeps the owning fragment and resolves the remote from it on every call instead of storing the
 * activity.
 */
package com.elvovia.phone.e;

import android.os.Bundle;
import android.view.View;

import com.elvovia.phone.activities.ControlActivity;
import com.elvovia.phone.fragments.BaseFragment;

/**
 * Base for the remote's page controllers: wires the views of a page and sends through the
 * ControlActivity that hosts the page's fragment.
 */
public class BaseController {

	private final BaseFragment fragment;

	public BaseController(View rootView, Bundle savedInstanceState, BaseFragment fragment) {
		this.fragment = fragment;
	}

	public ControlActivity getRemote() {
		// getActivity is null before the fragment is attached and after it detaches, and the cast
		// needs a ControlActivity host.
		return (ControlActivity) fragment.getActivity();
	}
}
