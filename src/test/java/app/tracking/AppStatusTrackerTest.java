package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.talrobex.motionpro.business.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import analytics.NormalStatistic;
import app.prefs2.Prefs;
import serverapi.ServerApi;
import standin.StandInServer;

/** The tracker that the app registers: foreground/background count and the hot-start splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusTrackerTest {

    @Test
    public void countsForegroundAndShowsTheSplashOnALateReturn() throws Exception {
        // The usage-time stat sent on going to background needs a stats url.
        StandInServer server = StandInServer.start();
        ServerApi.setBaseUrl(server.baseUrl());
        NormalStatistic.baseUrl = ServerApi.statsUrl();
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() {
        Application app = ApplicationProvider.getApplicationContext();
        AppStatusTracker tracker = AppStatusTracker.TopActivityHolder.INSTANCE;
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, tracker.activityCount);
        assertTrue(tracker.isInForeground);
        page.pause().stop();
        assertEquals(0, tracker.activityCount);
        assertFalse(tracker.isInForeground);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the first start of the process (no leave time yet) asked for a splash too
        }

        // Back within the interval (10 s without an ad config): no splash.
        page.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        page.pause().stop();

        // Left 11 s ago: the hot-start splash, which closes without routing.
        Prefs.putLong("last_interstitial_splash_epoch", System.currentTimeMillis() - 11_000L, null);
        page.restart();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("finish_without_route", false));
        assertEquals(1, tracker.activityCount);
    }
}
