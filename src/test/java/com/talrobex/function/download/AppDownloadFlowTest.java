package com.talrobex.function.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.health.ttazl1hd2f.R;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.motionpro.business.web.BrowserFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import app.browser.BrowserDownloadListener;
import app.prefs2.Prefs;
import download.ApkItem;
import standin.StandInServer;

/** An APK download from the browser, paused and resumed on the download list, then checked. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadFlowTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(ApkItem item, int status) throws InterruptedException {
        for (int i = 0; i < 2000 && item.status != status; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(status, item.status);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void downloadPausesResumesAndFinishesWithItsCheck() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        Context ctx = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        byte[] apk = new byte[16 * 1024 * 1024];
        new Random(7).nextBytes(apk);
        server.state.put("download:tool.apk", apk);
        String url = server.baseUrl() + "/download/tool.apk";

        // The page's web view hands the link to the browser's download listener: on Wi-Fi it starts.
        BrowserFragment fragment = new BrowserFragment();
        new BrowserDownloadListener(fragment).onDownloadStart(url, "", "", "application/vnd.android.package-archive", apk.length);
        ApkItem item = fragment.apkInfo;
        assertNotNull(item);
        assertTrue(ApkDownloadMgr.getInstance().apkItems.contains(item));
        waitFor(item, 1);

        AppDownloadActivity page = Robolectric.buildActivity(AppDownloadActivity.class).setup().get();
        View row = page.adapter.getView(0, null, page.listView);
        View action = row.findViewById(R.id.fl_app_download);
        action.performClick();
        waitFor(item, 2);
        assertTrue(new File(item.filePath + ".tmp").length() > 0);
        action.performClick();
        // Done (status 3), then the check: the file is no package, so it is dropped and the item
        // waits for a new download.
        waitFor(item, -1);
        List<String> ranges = (List<String>) server.state.get("download.ranges");
        String resumed = ranges.get(ranges.size() - 1);
        assertTrue(resumed, resumed.matches("bytes=[1-9][0-9]*-"));
        assertTrue(item.downloaded);
        assertFalse(new File(item.filePath).exists());
        page.finish();
    }
}
