package com.talrobex.motionpro.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.start.StartFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.core.AdConfigManager;
import ads.core.FeedAd;
import standin.StandInServer;

/** After the data load the splash loads its ad through AdBridgeLoader (new ad system), shows it, then opens home. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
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

    /** Starts the app, consents and waits until the splash shows its ad. */
    private static StartFlow showSplashAd() throws Exception {
        // The ad config is at hand as on a later start; it selects the new ad system (the app's default).
        server.state.put("ad.adExtraConfig", "{\"use_new_ad_system\":1,\"sdk_config\":{\"uiKey\":\"standin_csj_app\","
                + "\"gdtAppId\":\"standin_gdt_app\",\"bdAppsId\":\"standin_bd_app\",\"appId\":\"standin_ks_app\"}}");
        AdConfigManager config = AdConfigManager.getInstance();
        config.logAdBatches(config.buildConfigTasks(true));
        StartFlow flow = new StartFlow();
        SplashActivity splash = (SplashActivity) flow.launch();
        // Consent is asked on the first start only.
        View consent = StartFlow.root(splash).findViewById(R.id.privacy_yes_btn);
        if (consent != null && consent.isShown()) flow.tap(R.id.privacy_yes_btn);
        flow.settleInRealTime(15000, () -> splash.adContainer != null && splash.adContainer.getChildCount() > 0);
        return flow;
    }

    @Test
    public void splashShowsItsAdThenOpensHome() throws Exception {
        StartFlow flow = showSplashAd();
        SplashActivity splash = (SplashActivity) flow.current();
        AdConfigManager config = AdConfigManager.getInstance();
        assertNotNull(splash.adBridgeLoader);
        assertEquals("app_start_splash", splash.adBridgeLoader.adPos);
        assertTrue(splash.adBridgeLoader.cachedAd instanceof FeedAd);
        assertTrue(splash.adContainer.getChildCount() > 0);
        assertTrue(config.isUseSplashTime());

        Activity next = flow.awaitNextActivity(15000);
        assertEquals(HomeActivity.class, next.getClass());
        assertTrue(splash.isFinishing());
    }

    /** Back on the splash from the ad's page (a pause and a resume), home opens at once. */
    @Test
    public void returningFromTheAdPageOpensHomeAtOnce() throws Exception {
        StartFlow flow = showSplashAd();
        flow.started.get(0).pause().resume();
        Activity next = flow.awaitNextActivity(100);
        assertNotNull(next);
        assertEquals(HomeActivity.class, next.getClass());
    }
}
