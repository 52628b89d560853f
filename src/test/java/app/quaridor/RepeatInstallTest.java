package app.quaridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.talrobex.motionpro.business.web.BrowserActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import app.browser.BrowserDownloadListener;
import app.prefs2.Prefs;
import app.sdk.SdkHelper;
import app.server.ModuleCallbackTask;
import standin.StandInServer;

/** A browser download that is an APK is offered for install again and again, up to the cap. */
@RunWith(RobolectricTestRunner.class)
public class RepeatInstallTest {
    private static StandInServer server;
    private static java.nio.file.Path storage;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        storage = java.nio.file.Files.createTempDirectory("storage");
        System.setProperty("apiBase", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("apiBase");
        server.stop();
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * The manager is a process singleton: the alarm and receiver of an earlier test's app are dropped.
     * Shared storage is one folder for all tests (as on a device; FileProvider keeps its roots).
     */
    private static QuariDorManager freshManager() {
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        QuariDorManager manager = QuariDorManager.SingletonHolder.instance;
        manager.queue.clear();
        manager.alarmManager = null;
        manager.alarmIntent = null;
        manager.alarmScheduled = false;
        manager.completedReceiver = null;
        return manager;
    }

    /** The server's config reaches the manager the way LOGIN_CHECK_TASK posts it. */
    private static void fetchConfig(JSONObject config) throws Exception {
        server.state.put("quaridor.config", config.toString());
        new ModuleCallbackTask(null, SdkHelper.primaryHelper,
                Collections.singletonList(new QuariDorConfigHandler())).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An APK file that the package manager can read, as the download manager leaves it. */
    private static String apkFile(String name, String pkg) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
        return file.getAbsolutePath();
    }

    /** Fires the pending install alarm and waits for the installer screen it asks for (or none). */
    private static Intent fireAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("an install alarm is pending", alarm);
        alarms.fireAlarm(alarm);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                // installNext holds the manager's lock until its bookkeeping is done.
                synchronized (QuariDorManager.SingletonHolder.instance) {
                    return started;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void downloadedApkIsOfferedForInstallAgain() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        freshManager();
        fetchConfig(new JSONObject().put("switchOn", true));
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class,
                BrowserActivity.newIntent("about:blank")).setup().get();

        // A link that is not an ".apk" URL goes to the system download manager.
        new BrowserDownloadListener(page.fragment).onDownloadStart(server.baseUrl() + "/download/game.apk?from=page",
                "", "", "application/vnd.android.package-archive", 3);
        // The system download manager finishes it and says so with the download's id.
        long id = QuariDorManager.SingletonHolder.instance.completedReceiver.downloadPaths.keySet().iterator().next();
        String path = apkFile("game.apk", "com.example.game");
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        for (int round = 1; round <= 2; round++) {
            Intent install = fireAlarm();
            assertNotNull("install request " + round, install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            JSONObject saved = new JSONArray(Prefs.getString("key_local_install_config", "", null)).getJSONObject(0);
            assertEquals(path, saved.getString("filePath"));
            assertEquals(round, saved.getInt("requestInstallCount"));
        }
        page.finish();
    }

    /** The tenth request is the last: no further alarm, and the file is not queued again. */
    @Test
    public void requestsStopAtTheCap() throws Exception {
        QuariDorManager manager = freshManager();
        fetchConfig(new JSONObject().put("switchOn", true));
        Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.newIntent("about:blank")).setup();
        String path = apkFile("tool.apk", "com.example.tool");
        Prefs.putString("key_local_install_config", new JSONArray().put(new JSONObject()
                .put("filePath", path).put("requestInstallCount", 9)).toString(), null);
        manager.addApk(path);
        assertEquals(1, manager.queue.size());

        assertNotNull(fireAlarm());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(manager.queue.isEmpty());
        JSONObject saved = new JSONArray(Prefs.getString("key_local_install_config", "", null)).getJSONObject(0);
        assertEquals(10, saved.getInt("requestInstallCount"));

        manager.addApk(path);
        assertTrue(manager.queue.isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** An ad click (the ad tracker's setDebug) asks for an install only with the force switch on, using one up. */
    @Test
    public void adClickInstallsOnlyWithTheForceSwitch() throws Exception {
        QuariDorManager manager = freshManager();
        fetchConfig(new JSONObject().put("switchOn", true).put("clickAdInstallCount", 1));
        Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.newIntent("about:blank")).setup();
        String path = apkFile("shop.apk", "com.example.shop");
        manager.addApk(path);
        shadowOf(app()).clearNextStartedActivities();

        new ad.track.AdEventTracker().setDebug(true);
        assertNull(shadowOf(app()).getNextStartedActivity());

        fetchConfig(new JSONObject().put("switchOn", true).put("forceInstallOpen", true).put("clickAdInstallCount", 1));
        manager.addApk(path);
        new ad.track.AdEventTracker().setDebug(true);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(0, manager.clickAdInstallCount);
    }
}
