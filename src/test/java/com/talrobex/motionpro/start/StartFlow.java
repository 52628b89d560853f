package com.talrobex.motionpro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would, under Robolectric: starts the manifest's launcher activity, then
 * every activity the app itself starts, lets each settle (main looper and the clock move on while
 * the app's worker threads run for real), and reads what is shown. Used by the start command
 * (AppRun) and the start-path tests.
 */
public final class StartFlow {
    /** Every activity the flow has started, in order. */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public Activity current() {
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    /** Starts the launcher activity of the manifest, as the system does on a tap on the icon. */
    public Activity launch() {
        Context ctx = ApplicationProvider.getApplicationContext();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        // Each test class's tests share a JVM, where the ad SDKs start only once, but each has its own
        // application: the ad stand-ins follow this one's pages from its start, as in a new process.
        adstandin.StandInAds.watch(ctx);
        return start(launch);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            started.add(c);
            c.setup();
            if (!c.get().isFinishing()) c.windowFocusChanged(true);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Moves the main looper and its clock on in steps of stepMs for up to maxMs of app time, real
     * time passing too so that the app's worker threads (server calls) finish; stops early once the
     * app has started another activity, which is then started here. Returns that activity, or null.
     */
    public Activity awaitNextActivity(long maxMs) throws InterruptedException {
        ShadowApplication app = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext());
        long stepMs = 100;
        for (long t = 0; t < maxMs; t += stepMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Lets the current screen settle for ms of app time (with real time for worker threads). */
    public void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Settles (app time and real time) until done holds, for at most 10 s, then asserts it. */
    public void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle(100);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /**
     * Settles until done holds, for at most maxMs of app time, with app time moving no faster than
     * real time: for what the worker threads load in real time while an app timer races it (the
     * splash waits 3 s of app time for its ad).
     */
    public void settleInRealTime(long maxMs, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** Taps the view with this id in the current activity's window. */
    public void tap(int id) {
        View v = current().getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + id + " on " + current());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shown TextViews of this activity's window, as "id: text". */
    public static List<String> visibleTexts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(root(a), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            Rect r = new Rect();
            if (v.getGlobalVisibleRect(r)) {
                String id = v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
                out.add(id + ": " + ((TextView) v).getText());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity a, File file) throws IOException {
        View root = root(a);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
