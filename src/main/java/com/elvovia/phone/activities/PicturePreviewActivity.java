/*
 * Shows one picture, taken from the "url" extra, in a WebView by wrapping it in a small generated
 * HTML page sized to the screen width. With no extras, or a null or empty url, the activity
 * finishes at once. The action bar uses the same custom layout as NetworkFilesMain, with its own
 * close and logo listeners.
 */
package com.elvovia.phone.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.elvovia.phone.R;
import com.elvovia.phone.dialogs.AboutDialog;

public class PicturePreviewActivity extends ActionBarActivity {

    private WebView webView;

    AboutDialog aboutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);

        Bundle extras = getIntent().getExtras();

        aboutDialog = new AboutDialog(this);
        setupActionBar();

        // Becomes the viewport width in the page. On a 1080 px screen the page has width=1080 and
        // initial-scale 0.65, and the CSS rule caps the image at that width.
        int widthPx = getResources().getDisplayMetrics().widthPixels;

        webView = (WebView) findViewById(R.id.picture_preview_webview);
        webView.getSettings().setJavaScriptEnabled(true);

        if (extras != null) {
            String pictureUrl = extras.getString("url");
            if (pictureUrl == null || pictureUrl.isEmpty()) {
                finish();
            } else {
                String html = "<html>";
                html += "<head><meta name=\"viewport\" " +
                        "content=\"width=" + widthPx + ", initial-scale=0.65 \" />" +
                        "<style>img{display: inline; height: auto; max-width: 100%;}</style>" +
                        "</head>";
                // htmlEncode escapes quotes and ampersands, so the URL cannot end the src
                // attribute early.
                html += "<body><center><img src=\"" + TextUtils.htmlEncode(pictureUrl) + "\" /></center></body></html>";

                // Loaded as plain UTF-8 text, so '#', '%' and '?' in the URL are not read as URL escapes.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        } else {
            // No extras at all is treated the same as a missing url.
            finish();
        }
    }

    public void setupActionBar() {

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actnBar = getLayoutInflater().inflate(R.layout.actnbar_bgh_header_upnp, null);

        actnBar.findViewById(R.id.quit_btn).setOnClickListener(new PicturePreviewCloseListener(this));
        actnBar.findViewById(R.id.bgh_logo).setOnClickListener(new PicturePreviewDialogListener(this));

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(actnBar);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.app_background));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(50);
    }
}
