package com.talrobex.motionpro.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.store.StoreMainActivity;
import com.talrobex.motionpro.start.StartFlow;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppGlobals;
import app.prefs2.Prefs;
import app.user.AccountManager;
import app.user.UserInfo;
import app.splash.ErrorDialog;
import lottery.LotteryPanRepository;
import standin.StandInServer;

/** The start path: launcher, privacy consent, data load, then home or the store screens. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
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

    @After
    public void forgetConsent() {
        // The prefs cache outlives the test's application; later tests start from a fresh install.
        Prefs.cache.clear();
    }

    private static Activity consentAndWait(StartFlow flow) throws Exception {
        Activity splash = flow.launch();
        // Consent is asked once per install; the app's prefs outlive a test in this process.
        android.view.View consent = StartFlow.root(splash).findViewById(R.id.privacy_yes_btn);
        if (consent != null && consent.isShown()) flow.tap(R.id.privacy_yes_btn);
        return flow.awaitNextActivity(15000);
    }

    @Test
    public void consentLoadsTheDataAndOpensHome() throws Exception {
        LotteryPanRepository.INSTANCE.getIndexDataView().setValue(null);
        StartFlow flow = new StartFlow();
        Activity next = consentAndWait(flow);
        assertEquals(HomeActivity.class, next.getClass());
        assertTrue(flow.started.get(0).get().isFinishing());
        assertNotNull(LotteryPanRepository.INSTANCE.getIndexDataView().getValue());
    }

    @Test
    public void storeChannelsOpenTheStoreScreens() throws Exception {
        AppGlobals.appInfo.channel = "market";
        Activity next = consentAndWait(new StartFlow());
        assertEquals(StoreMainActivity.class, next.getClass());
    }

    @Test
    public void loggedOffAccountStopsAtTheErrorDialog() throws Exception {
        StandInServer.ModuleHandler visitor = StandInServer.MODULES.get("getVisitorInfo");
        StandInServer.MODULES.put("getVisitorInfo", (s, request, post) -> StandInServer.error(404, "logged off"));
        AccountManager.INSTANCE.setUser(new UserInfo());
        try {
            assertNull(consentAndWait(new StartFlow()));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown instanceof ErrorDialog);
            assertTrue(((ErrorDialog) shown).getBanned());
        } finally {
            StandInServer.MODULES.put("getVisitorInfo", visitor);
        }
    }
}
