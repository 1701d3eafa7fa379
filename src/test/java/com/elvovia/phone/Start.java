/*
 * Launches whatever activity the package's launch intent names and runs its full Robolectric
 * setup. It then runs the main looper once and prints the activity's class and every visible
 * non-empty text in its view tree.
 */
package com.elvovia.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.TvStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, with the TV stand-in answering on loopback, and prints
 * what the first screen shows. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which port() reports for the printout.
        TvStandIn tv = new TvStandIn(0);
        System.out.println("TV stand-in on 127.0.0.1:" + tv.port());
        App app = App.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the tasks posted during setup, so the printed screen includes their effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        tv.close();
    }

    private static void print(View view) {
        // False for views not on screen, so their whole subtree is skipped.
        if (!view.getGlobalVisibleRect(new Rect()))
            return;
        // Buttons are TextViews, so their labels print too, indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
