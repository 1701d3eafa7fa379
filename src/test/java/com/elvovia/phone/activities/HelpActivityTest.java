/*
 * Walks HelpActivity's three views: the index, the section list and a detail page, told apart by
 * which layout is visible. Item clicks on the two list views open pages. Each back press must go
 * up one level, until back on the index closes the activity.
 */
package com.elvovia.phone.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovia.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** Index and section rows open their pages; back walks detail, section list, index, close. */
    @Test
    public void pagesOpenAndBackWalksToTheIndexThenCloses() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("index", shows(help));
        // Index row 2 opens a detail page directly, titled with the region setting string.
        shadowOf((ListView) help.findViewById(R.id.lv_help)).performItemClick(2);
        assertEquals(help.getString(R.string.region_setting), shows(help));
        help.onBackPressed();
        assertEquals("index", shows(help));
        // Index row 1 opens the section list rather than a page.
        shadowOf((ListView) help.findViewById(R.id.lv_help)).performItemClick(1);
        assertEquals("sections", shows(help));
        // Section row 1 opens the remote mouse page, one level below the section list.
        shadowOf((ListView) help.findViewById(R.id.lv_help_sec)).performItemClick(1);
        assertEquals(help.getString(R.string.remote_mouse), shows(help));
        help.onBackPressed();
        assertEquals("sections", shows(help));
        help.onBackPressed();
        assertEquals("index", shows(help));
        assertFalse(help.isFinishing());
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    /**
     * Reports the visible view as "index", "sections" or the detail title. Index is checked first,
     * and if neither list layout is visible the detail layout must be, so a state with all of them
     * hidden fails the test here.
     */
    private static String shows(HelpActivity help) {
        if (help.findViewById(R.id.layout_index).getVisibility() == View.VISIBLE)
            return "index";
        if (help.findViewById(R.id.layout_index_sec).getVisibility() == View.VISIBLE)
            return "sections";
        assertEquals(View.VISIBLE, help.findViewById(R.id.layout_detail).getVisibility());
        return ((TextView) help.findViewById(R.id.lb_help_title)).getText().toString();
    }
}
