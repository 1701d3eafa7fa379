package com.elvovia.phone.activities;

import android.support.v4.view.ViewPager;

import com.elvovia.phone.utils.RemotePreferences;

/**
 * Marks the intro as done when the user settles on the last page.
 */
class IntroPageChangeListener
	implements ViewPager.OnPageChangeListener
{

	final IntroActivity activity;

	IntroPageChangeListener(IntroActivity introactivity)
	{
		activity = introactivity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		activity.scrollState = state;
		// 1 is dragging, 0 is idle.
		if (activity.scrollState == 1)
		{
			activity.visitedPages.clear();
			return;
		}
		// With pageCount 5, a settle after a drag that recorded only page 4 finishes the intro.
		// One that also recorded page 3 does not.
		if (activity.scrollState == 0 && activity.visitedPages.size() == 1 && activity.visitedPages.contains(Integer.valueOf(-1 + activity.pageCount)))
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
		// Records the second-to-last and last pages as they scroll past; a new drag clears the
		// record.
		if (position == -2 + activity.pageCount && !activity.visitedPages.contains(Integer.valueOf(-2 + activity.pageCount)))
		{
			activity.visitedPages.add(Integer.valueOf(-2 + activity.pageCount));
		}
		if (position == -1 + activity.pageCount && !activity.visitedPages.contains(Integer.valueOf(-1 + activity.pageCount)))
		{
			activity.visitedPages.add(Integer.valueOf(-1 + activity.pageCount));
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
