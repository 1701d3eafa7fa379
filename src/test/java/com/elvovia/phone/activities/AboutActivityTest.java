/*
 * Builds the About screen under Robolectric and checks that its version text view shows the
 * version name "1.0".
 */
package com.elvovia.phone.activities;

import android.widget.TextView;

import com.elvovia.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** About shows the manifest's version name. */
    @Test
    public void showsTheVersionName() {
        // setup() runs create, start and resume, so the layout is inflated before the view is
        // looked up.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version_name)).getText().toString());
    }
}
