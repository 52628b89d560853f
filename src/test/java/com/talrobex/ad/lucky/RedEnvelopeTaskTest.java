package com.talrobex.ad.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.health.ttazl1hd2f.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import ads.core.SerializableFlags;
import app.battery3.AdExtra;
import app.prefs2.Prefs;
import standin.StandInServer;

/** The trial task: tap it, the app is downloaded from the server and its install is asked for. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTaskTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The click gate is a process static; the clock starts over in each test. */
    @Before
    public void clearClickGate() {
        AdExtra.lastClickTime = 0;
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    private static Intent waitForStarted(String action) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent started = shadowOf(app()).getNextStartedActivity();
            if (started != null && action.equals(started.getAction())) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapDownloadsTheAppAndAsksForItsInstall() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        byte[] apk = new byte[64 * 1024];
        new Random(3).nextBytes(apk);
        server.state.put("download:trial.apk", apk);
        SerializableFlags item = new SerializableFlags();
        item.pkgName = "com.example.trial";
        item.dlUrl = server.baseUrl() + "/download/trial.apk";
        // The package manager reads the downloaded file as the task's app.
        File apkFile = new File(app().getExternalFilesDir("Download"), "com.example.trial.apk");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.trial";
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apkFile.getAbsolutePath(), info);

        ActivityController<RedEnvelopeTaskActivity> controller = Robolectric.buildActivity(RedEnvelopeTaskActivity.class,
                new Intent(app(), RedEnvelopeTaskActivity.class).putExtra("trial_task_item", item)).setup();
        RedEnvelopeTaskActivity page = controller.get();
        assertEquals(1, page.status);
        page.findViewById(R.id.ll_trial_task_guide_one).performClick();

        Intent install = waitForStarted(Intent.ACTION_VIEW);
        assertNotNull("install request", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("com.example.trial.apk"));
        assertEquals(apk.length, apkFile.length());
        List<String> ranges = (List<String>) server.state.get("download.ranges");
        assertEquals("bytes=0-", ranges.get(ranges.size() - 1));
        assertTrue(page.downloaded);
        page.finish();
    }

    @Test
    public void installedAppIsOpenedThenTheEnvelopeIsClaimed() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.trial";
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.example.trial", "com.example.trial.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        SerializableFlags item = new SerializableFlags();
        item.pkgName = "com.example.trial";
        // Downloaded and installed already, as the caller marks it.
        item.firstFlag = true;

        ActivityController<RedEnvelopeTaskActivity> controller = Robolectric.buildActivity(RedEnvelopeTaskActivity.class,
                new Intent(app(), RedEnvelopeTaskActivity.class).putExtra("trial_task_item", item)).setup();
        RedEnvelopeTaskActivity page = controller.get();
        assertEquals(2, page.status);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.downloadButton.performClick();
        Intent open = waitForStarted(Intent.ACTION_MAIN);
        assertNotNull("the app is opened", open);
        assertEquals(main, open.getComponent());

        // Back from the app: the claim starts by itself and ends with the envelope claimed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().resume();
        for (int i = 0; i < 200 && page.status != 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(4, page.status);
        assertTrue(page.trialTaskItem.secondFlag);
        assertEquals(page.getString(R.string.trial_task_picked), page.downloadButton.getText().toString());
        page.finish();
    }
}
