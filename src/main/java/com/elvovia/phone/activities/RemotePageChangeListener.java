/*
 * Tracks page changes in the remote activity's pager and reduces each position to a page within
 * one group.
 */
package com.elvovia.phone.activities;

import android.support.v4.view.ViewPager;

import com.elvovia.phone.utils.AppUtils;

class RemotePageChangeListener implements ViewPager.OnPageChangeListener {
	final RemoteActivity activity;

	RemotePageChangeListener(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// Pages repeat every pagesPerGroup positions. With pagesPerGroup 3, position 5 gives
		// page 2, the last one, so the keyboard opens.
		int currentPage = position % activity.pagesPerGroup;
		// The last page of the group opens the soft keyboard. Every other page hides it.
		if (currentPage == activity.pagesPerGroup - 1) {
			activity.openKeyboard();
		} else {
			AppUtils.hideKeyboard(activity);
		}
		// The reduced page index goes to both the activity and the page indicator, so the two stay
		// in step even when the raw position is larger than the group.
		activity.setCurrentPage(currentPage);

		activity.indicator.setCurrentPosition(currentPage);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
