package com.talrobex.motionpro.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.StandInMediation;
import com.health.ttazl1hd2f.R;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.ad.gromore.adapter.bd.BdCustomerConfig;
import com.talrobex.ad.gromore.adapter.bd.BdCustomerInterstitial;
import com.talrobex.motionpro.start.StartFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import ads.core.AdConfigManager;
import standin.StandInServer;

/** Back on home shows the exit interstitial loaded at start; closing it leaves home. */
@RunWith(RobolectricTestRunner.class)
public class ExitConfirmTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("apiBase", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("apiBase");
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void backShowsTheExitInterstitial() throws Exception {
        backShowsTheExitAdAndItsCloseLeavesHome();
    }

    /** A GroMore exit slot that GroMore's config gives to the app's custom Baidu network: its adapters load (bidding) and show the ad. */
    @Test
    public void groMoreExitAdComesFromTheCustomBaiduNetwork() throws Exception {
        String[] modules = {"ad.adTypeConfig", "ad.goldAdTypeConfig", "ad.newUserAdTypeConfig", "ad.biddingAdConfig"};
        for (int i = 0; i < 3; i++) {
            server.state.put(modules[i], "{\"interstitial\":[[{\"sdk\":100,\"id\":\"gm_interstitial_1\",\"cpm\":500,\"group\":\"C\"}]]}");
        }
        server.state.put(modules[3], "{}");
        StandInMediation.SLOTS.put("gm_interstitial_1", new StandInMediation.Slot(new StandInMediation.Network("baidu",
                BdCustomerConfig.class.getName(), Map.of("interstitial", BdCustomerInterstitial.class.getName())),
                "interstitial", "bd_gm_interstitial_1", 1));
        AdCacheManager.Holder.instance.cacheMap.clear();
        try {
            backShowsTheExitAdAndItsCloseLeavesHome();
            assertTrue(ShadowLog.getLogsForTag("StandInAds").stream().anyMatch(l -> l.msg.contains("baidu: bd_gm_interstitial_1 win")));
            assertTrue(ShadowLog.getLogsForTag("StandInAds").stream().anyMatch(l -> l.msg.equals("gromore: BdCustomerInterstitial close")));
        } finally {
            StandInMediation.SLOTS.clear();
            AdCacheManager.Holder.instance.cacheMap.clear();
            for (String module : modules) {
                server.state.remove(module);
            }
        }
    }

    private static void backShowsTheExitAdAndItsCloseLeavesHome() throws Exception {
        // The ad config is at hand as on a later start.
        AdConfigManager config = AdConfigManager.getInstance();
        config.logAdBatches(config.buildConfigTasks(true));
        StartFlow flow = new StartFlow();
        View consent = StartFlow.root(flow.launch()).findViewById(R.id.privacy_yes_btn);
        if (consent != null && consent.isShown()) flow.tap(R.id.privacy_yes_btn);
        HomeActivity home = (HomeActivity) flow.awaitNextActivity(30000);
        flow.settle(3000);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        flow.settle(500);
        assertFalse(home.isFinishing());
        TextView close = findText(StartFlow.root(home), "×");
        assertEquals("Ad", findText(StartFlow.root(home), "Ad").getText().toString());

        close.performClick();
        flow.settle(200);
        assertTrue(home.isFinishing());
    }
}
