/*
 * Builds the picture preview screen through Robolectric with different launch intents. It checks
 * that a URL extra is HTML-escaped into the page the web view loads, and that a missing or empty
 * URL makes the activity finish at once.
 */
package com.elvovia.phone.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.elvovia.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    /** The escaped picture URL is in the page; no extras or an empty URL close the screen. */
    @Test
    public void showsThePictureOrClosesWithoutOne() {
        PicturePreviewActivity preview = open(new Intent().putExtra("url", "http://127.0.0.1/a.jpg?w=1&t=\"x\""));
        WebView web = (WebView) preview.findViewById(R.id.picture_preview_webview);
        // Both the ampersand and the quotes must come out as entities, so a.jpg?w=1&t="x" must
        // appear with &amp; and &quot; inside the double-quoted src attribute.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("src=\"http://127.0.0.1/a.jpg?w=1&amp;t=&quot;x&quot;\""));
        assertFalse(preview.isFinishing());
        // The first preview is kept open while two more activities are built, so its state is
        // asserted before them.
        assertTrue(open(new Intent()).isFinishing());
        assertTrue(open(new Intent().putExtra("url", "")).isFinishing());
    }

    private static PicturePreviewActivity open(Intent intent) {
        return Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
    }
}
