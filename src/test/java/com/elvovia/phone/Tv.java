/*
 * Every test shares one TV reached through get. idle, await and expect run Robolectric's main
 * looper while they wait on the app's threads. device and bind make App's UPnP controller find and
 * select that TV by its port.
 */
package com.elvovia.phone;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.droidupnp.model.b.p;

import tv.TvStandIn;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one TV stand-in on loopback for the whole run (its media folder holds
 * Movies/clip.mp4), and waits that keep the main
 * looper running while the app's threads work.
 */
public final class Tv {

    private static TvStandIn tv;

    /**
     * synchronized, so concurrent first calls still create a single TV.
     */
    public static synchronized TvStandIn get() {
        try {
            if (tv == null) {
                // A fresh temporary folder for each run, holding Movies/clip.mp4 with the text
                // "clip" as its content.
                File folder = Files.createTempDirectory("tv").toFile();
                new File(folder, "Movies").mkdir();
                Files.write(new File(folder, "Movies/clip.mp4").toPath(), "clip".getBytes());
                // Port 0 lets the system pick a free port, which port() reports.
                tv = new TvStandIn(0, folder);
            }
        } catch (Exception e) {
            // Setup exceptions become AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
        return tv;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each round, so a condition that is already true never
            // fails; otherwise the check repeats every 20 ms while the app's threads run.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted as the condition came true.
        idle();
    }

    /** Waits until the TV receives this line; the lines before it are dropped. */
    public static void expect(String line) {
        long end = System.currentTimeMillis() + 10000;
        try {
            String got;
            do {
                idle();
                got = get().received.poll(20, TimeUnit.MILLISECONDS);
                // Every line is compared, not just POST lines, and lines that don't match are
                // consumed, so a later expect cannot see them.
                if (got != null && got.equals(line))
                    return;
            } while (System.currentTimeMillis() < end);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        fail("TV did not receive: " + line);
    }

    /** Drops what the TV received so far. */
    public static void clear() {
        get().received.clear();
    }

    /** The TV as the app's discovery found it (a new round when the TV started after App). */
    public static p device() {
        get();
        // c().a() runs only while no renderer is known yet.
        if (App.upnpController.getRenderers().isEmpty())
            App.upnpController.c().a();
        await(() -> !App.upnpController.getRenderers().isEmpty());
        // Matched by port: with port 50123, m() must contain ":50123/".
        for (p device : App.upnpController.getRenderers())
            if (device.m().contains(":" + get().port() + "/"))
                return device;
        throw new AssertionError("TV not found");
    }

    /** Leaves the app as a finished binding does: the TV selected and its port saved. */
    public static p bind() {
        p device = device();
        App.upnpController.setController(device);
        // commit writes before it returns, so the saved port is in place when bind returns.
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit()
                .putInt("pref_saved_port", get().port()).commit();
        return device;
    }
}
