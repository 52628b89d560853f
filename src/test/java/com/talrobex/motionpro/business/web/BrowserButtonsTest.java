package com.talrobex.motionpro.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.health.ttazl1hd2f.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.Prefs;

/** The in-app browser's close button and its download dialog's right button. */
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
}
