/*
 * Pager adapter over a fragment list supplied by the caller; the count and each item are read from
 * that same list, so a position outside it throws IndexOutOfBoundsException.
 */
package com.elvovia.phone.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagesAdapter extends FragmentPagerAdapter {
	 private List<Fragment> fragments = new ArrayList<Fragment>();

	    public FragmentPagesAdapter(FragmentManager fm,List<Fragment> fragments) {
	        super(fm);
	        // Keeps the caller's list by reference, replacing the empty initial list, so later
	        // changes to it show in the count.
	        this.fragments = fragments;
	    }

	    public int getCount() {
	        return fragments.size();
	    }

	    public Fragment getItem(int position) {
	    	return fragments.get(position);
	    }
}
