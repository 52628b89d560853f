package com.talrobex.motionpro.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.health.ttazl1hd2f.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import app.prefs2.Prefs;
import standin.StandInServer;

/** The in-app browser's close button and its download dialog's buttons. */
@RunWith(RobolectricTestRunner.class)
public class BrowserButtonsTest {

    @Test
    public void theDownloadDialogClosesAndTheCloseButtonLeaves() {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.newIntent("about:blank")).setup().get();
        BrowserFragment page = (BrowserFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BrowserFragment).findFirst().get();
        page.naviBar.show();
        page.naviBar.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.naviBar.isShowing());
        a.findViewById(R.id.tv_close).performClick();
        assertTrue(a.isFinishing());
    }

    /** Recreated (a rotation), the browser holds one page: the restored one finds its container and is replaced. */
    @Test
    public void aRecreatedBrowserHoldsOnePage() {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.newIntent("about:blank"))
                .setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BrowserFragment).count());
        assertNotNull(a.fragment.getView());
    }

    /** A page that has not loaded after 10 s shows the retry hint; tapping it loads the page again. */
    @Test
    public void aPageThatDoesNotLoadShowsTheRetryHint() {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.newIntent("about:blank")).setup().get();
        BrowserFragment page = (BrowserFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BrowserFragment).findFirst().get();
        assertEquals("about:blank", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(com.talrobex.framework.view.HintView.HintType.LOADING, page.hintView.curModel);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(com.talrobex.framework.view.HintView.HintType.NETWORK_ERROR, page.hintView.curModel);
        int reloads = shadowOf(page.webView).getReloadInvocations();
        page.hintView.performClick();
        assertEquals(reloads + 1, shadowOf(page.webView).getReloadInvocations());
        assertEquals(com.talrobex.framework.view.HintView.HintType.LOADING, page.hintView.curModel);
    }

    /**
     * An APK link off Wi-Fi first asks; "下载" downloads it, and the finished download (no signature
     * to compare) asks for its install.
     */
    @Test
    public void anApkLinkOffWifiDownloadsOnTheDialogsButtonAndAsksForTheInstall() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Prefs.putBoolean("splash_agree_privacy", true, "app");
            ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
            server.state.put("download:tool.apk", new byte[64 * 1024]);
            BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.newIntent("about:blank")).setup().get();
            BrowserFragment page = (BrowserFragment) a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BrowserFragment).findFirst().get();
            shadowOf(page.webView).getDownloadListener().onDownloadStart(server.baseUrl() + "/download/tool.apk", "", "",
                    "application/vnd.android.package-archive", 64 * 1024);
            assertTrue(page.naviBar.isShowing());
            PackageInfo tool = new PackageInfo();
            tool.packageName = "com.example.tool";
            shadowOf(a.getPackageManager()).setPackageArchiveInfo(page.apkInfo.filePath, tool);

            page.naviBar.findViewById(R.id.btn_left).performClick();
            assertFalse(page.naviBar.isShowing());
            Intent install = null;
            for (int i = 0; i < 500 && install == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install = next;
                Thread.sleep(20);
            }
            assertNotNull("install request", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(3, page.apkInfo.status);
            assertTrue(new File(page.apkInfo.filePath).exists());
        } finally {
            server.stop();
        }
    }
}
