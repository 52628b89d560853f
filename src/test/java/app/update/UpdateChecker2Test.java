package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.talrobex.function.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import app.core.AppGlobals;
import app.upgrade.UpdateDialog;
import serverapi.ServerApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateChecker2Test {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void check(UpdateChecker2 checker, Activity activity) throws InterruptedException {
        checker.checkUpdate(activity);
        assertTrue(checker.checking.get());
        long end = System.currentTimeMillis() + 10000;
        while (checker.checking.get()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server offers the newer version only; that one opens the update dialog, an older one does not. */
    @Test
    public void newerVersionShowsDialogAndOlderDoesNot() throws Exception {
        int appVersion = AppGlobals.appInfo.versionCode;
        UpdateConfig.instance = new UpdateConfig(appVersion, AppGlobals.context.getCacheDir(), null,
                server.baseUrl() + "/update", "official", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateChecker2 checker = new UpdateChecker2();

        server.state.put("update.version", appVersion - 1);
        check(checker, activity);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof UpdateDialog);

        server.state.put("update.version", appVersion + 1);
        server.state.put("update.versionName", "9.9.9");
        server.state.put("update.log", "fixes");
        check(checker, activity);
        latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof UpdateDialog);
        assertEquals(String.valueOf(appVersion + 1), checker.remoteVersion);
        assertEquals(activity.getString(R.string.dialog_title_version, "9.9.9"),
                ((TextView) latest.findViewById(R.id.version)).getText().toString());
        assertTrue(((TextView) latest.findViewById(R.id.dialog_factory_msg)).getText().toString().contains("fixes"));
    }

    /** A release for one channel is offered to the app of that channel only: the check sends the app's channel. */
    @Test
    public void releaseForTheAppsChannelIsOfferedToItOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.state.put("update.version", AppGlobals.appInfo.versionCode + 1);
        server.state.put("update.channel", "official");
        for (String channel : new String[] {"other", "official"}) {
            UpdateConfig.instance = new UpdateConfig(AppGlobals.appInfo.versionCode, AppGlobals.context.getCacheDir(), null,
                    server.baseUrl() + "/update", channel, false);
            check(new UpdateChecker2(), activity);
            assertEquals(channel.equals("official"), ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        }
    }

    /** Confirming the update downloads the APK and asks for its install (the archive is the app's own package). */
    @Test
    public void confirmDownloadsTheUpdateAndAsksForItsInstall() throws Exception {
        // The update settings as the app's init chain makes them.
        UpdateConfig.instance = null;
        ServerApi.setBaseUrl(server.baseUrl());
        AppGlobals.initSettings(AppGlobals.context);
        ServerApi.setBaseUrl(null);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        server.state.put("update.version", AppGlobals.appInfo.versionCode + 1);
        server.state.put("update.apk", new byte[64 * 1024]);
        PackageInfo own = new PackageInfo();
        own.packageName = AppGlobals.context.getPackageName();
        File apk = new File(UpdateConfig.instance.cacheDir, UpdateChecker2.getFileName());
        shadowOf(AppGlobals.context.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), own);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateChecker2 checker = new UpdateChecker2();
        check(checker, activity);

        ShadowDialog.getLatestDialog().findViewById(UpdateDialog.rightButtonId).performClick();
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install = next;
            Thread.sleep(20);
        }
        assertNotNull("install request", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, apk.length());
    }
}
