/*
 * Checks the intro pager, its dot indicator and the intro flag in RemotePreferences. Fake drags
 * move the pager. Reaching the last page by a swipe must not end the intro, but a further drag
 * that settles there clears the flag, finishes the screen and starts MainActivity. A second
 * IntroActivity then finishes at once and goes straight to MainActivity, because the flag stays
 * cleared.
 */
package com.elvovia.phone.activities;

import android.support.v4.view.ViewPager;

import com.elvovia.phone.R;
import com.elvovia.phone.Tv;
import com.elvovia.phone.custom.Dots;
import com.elvovia.phone.utils.RemotePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /** 3 pages, indicator follows; a new drag settling on the last page (not the swipe onto it) ends the intro. */
    @Test
    public void settlingOnTheLastPageOpensMainOnceAndForAll() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, Dots.count(intro.indicator));
        // Two half-page steps move the pager one page, from 0 to 1.
        drag(pager, 2);
        assertEquals(1, Dots.current(intro.indicator));
        drag(pager, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, Dots.current(intro.indicator));
        // Arriving on the last page by a swipe must leave the flag set and start nothing.
        assertTrue(RemotePreferences.getIntroFlag());
        assertNull(shadowOf(intro).getNextStartedActivity());
        // A new drag while already on page 2 has no further page, so it settles on the last page
        // again and ends the intro.
        drag(pager, 1);
        assertFalse(RemotePreferences.getIntroFlag());
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each step drags left by half the pager width plus one pixel, so two steps move just over one
     * page. For example, a width of 480 gives 241 px per step, 482 px in all.
     */
    private static void drag(ViewPager pager, int halfPages) {
        pager.beginFakeDrag();
        for (int i = 0; i < halfPages; i++)
            pager.fakeDragBy(-pager.getWidth() / 2f - 1);
        pager.endFakeDrag();
        // Tv.idle is called so the settle and page-change callbacks are handled before the checks.
        Tv.idle();
    }
}
