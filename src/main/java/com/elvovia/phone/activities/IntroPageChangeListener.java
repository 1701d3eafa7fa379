/*
 * Ends the intro when the user drags past its last page: onPageScrolled records the last two
 * positions it sees, each drag start clears that record, and onPageScrollStateChanged decides when
 * scrolling goes idle.
 */
package com.elvovia.phone.activities;

import android.support.v4.view.ViewPager;

import com.elvovia.phone.utils.RemotePreferences;

class IntroPageChangeListener
	implements ViewPager.OnPageChangeListener
{

	final IntroActivity activity;

	IntroPageChangeListener(IntroActivity introActivity)
	{
		activity = introActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		activity.scrollState = state;
		if (activity.scrollState == ViewPager.SCROLL_STATE_DRAGGING)
		{
			activity.visitedPages.clear();
			return;
		}
		// With pageCount 4, a drag starting on page 3 reports only position 3, so the set is {3}
		// and idle clears the intro flag and opens main; a drag from page 2 to 3 reports {2, 3},
		// size 2, so the intro stays.
		if (activity.scrollState == ViewPager.SCROLL_STATE_IDLE && activity.visitedPages.size() == 1 && activity.visitedPages.contains(activity.pageCount - 1))
		{
			RemotePreferences.setIntroFlag(false);
			activity.openMain();
			return;
		} else
		{
			return;
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
		if (position == activity.pageCount - 2 && !activity.visitedPages.contains(activity.pageCount - 2))
		{
			activity.visitedPages.add(activity.pageCount - 2);
		}
		if (position == activity.pageCount - 1 && !activity.visitedPages.contains(activity.pageCount - 1))
		{
			activity.visitedPages.add(activity.pageCount - 1);
			return;
		} else
		{
			return;
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		activity.indicator.setCurrentPosition(position);
	}
}
