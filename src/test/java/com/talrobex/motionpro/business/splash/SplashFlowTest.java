package com.talrobex.motionpro.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.MotionApplication;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.store.StoreMainActivity;
import com.talrobex.motionpro.start.StartFlow;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.core.AppGlobals;
import app.prefs2.Prefs;
import app.user.AccountManager;
import app.user.UserInfo;
import app.splash.ErrorDialog;
import lottery.LotteryPanRepository;
import standin.StandInServer;

/**
 * The start path: launcher, privacy consent, data load, then home or the store screens. Like each
 * test class it runs in its own process (pom), as after a fresh install; the failed batch runs
 * first, while no data is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    private final StartFlow flow = new StartFlow();

    @After
    public void closeTheApp() {
        // Screens of this test stop observing the app's shared data; the prefs cache outlives the
        // test's application, so the next test starts from a fresh install.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : flow.started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignore) {
            }
        }
        Prefs.cache.clear();
    }

    private Activity consentAndWait() throws Exception {
        Activity splash = flow.launch();
        // Consent is asked once per install; the app's prefs outlive a test in this process.
        android.view.View consent = StartFlow.root(splash).findViewById(R.id.privacy_yes_btn);
        if (consent != null && consent.isShown()) flow.tap(R.id.privacy_yes_btn);
        return flow.awaitNextActivity(15000);
    }

    @Test
    public void consentLoadsTheDataAndOpensHome() throws Exception {
        Activity next = consentAndWait();
        assertEquals(HomeActivity.class, next.getClass());
        assertTrue(flow.started.get(0).get().isFinishing());
        assertNotNull(LotteryPanRepository.INSTANCE.getIndexDataView().getValue());
    }

    @Test
    public void storeChannelsOpenTheStoreScreens() throws Exception {
        AppGlobals.appInfo.channel = "market";
        Activity next = consentAndWait();
        assertEquals(StoreMainActivity.class, next.getClass());
    }

    @Test
    public void loggedOffAccountStopsAtTheErrorDialog() throws Exception {
        StandInServer.ModuleHandler visitor = StandInServer.MODULES.get("getVisitorInfo");
        StandInServer.MODULES.put("getVisitorInfo", (s, request, post) -> StandInServer.error(404, "logged off"));
        AccountManager.INSTANCE.setUser(new UserInfo());
        try {
            assertNull(consentAndWait());
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown instanceof ErrorDialog);
            assertTrue(((ErrorDialog) shown).getBanned());
        } finally {
            StandInServer.MODULES.put("getVisitorInfo", visitor);
        }
    }

    @Test
    public void refusingTwiceClosesTheSplashWithoutConsent() throws Exception {
        Activity splash = flow.launch();
        flow.tap(R.id.privacy_no_btn);
        flow.tap(R.id.privacy_no_btn);
        assertTrue(splash.isFinishing());
        assertNull(flow.awaitNextActivity(3000));
        assertFalse(MotionApplication.hasAgreedPrivacy());
    }

    @Test
    public void aFailedBatchKeepsTheSplash() throws Exception {
        StandInServer.ModuleHandler lottery = StandInServer.MODULES.get("lotteryIndex");
        StandInServer.MODULES.put("lotteryIndex", (s, request, post) -> {
            throw new IllegalStateException("server down");
        });
        try {
                assertNull(consentAndWait());
            assertFalse(flow.current().isFinishing());
        } finally {
            StandInServer.MODULES.put("lotteryIndex", lottery);
        }
    }

    @Test
    public void initChainSendsTheLastCrashAndLoadsTheAdConfig() throws Exception {
        java.nio.file.Files.write(new java.io.File(crash.CrashHandler.getCrashDir(), "crash_report").toPath(),
                "java.lang.IllegalStateException: last run".getBytes());
        assertEquals(HomeActivity.class, consentAndWait().getClass());
        for (int i = 0; i < 100 && server.state.get("crash.logs") == null; i++) Thread.sleep(50);
        assertEquals("java.lang.IllegalStateException: last run", ((java.util.List<?>) server.state.get("crash.logs")).get(0));
        assertTrue(server.received.contains("adPosConfig"));
    }

    @Test
    public void initChainStartsTheOaidSdkWhichRefusesWithoutItsCertificate() throws Exception {
        assertEquals(HomeActivity.class, consentAndWait().getClass());
        flow.settleUntil(() -> ShadowLog.getLogsForTag("OaidHelper").stream().anyMatch(l -> l.msg.equals("oaidSdk sdk init err cert not exist")));
    }

    @Test
    public void daemonStartBroadcastReachesItsReceiver() throws Exception {
        assertEquals(HomeActivity.class, consentAndWait().getClass());
        flow.settleUntil(() -> ShadowLog.getLogsForTag("fzp").stream().anyMatch(l -> l.msg.equals("WatchDogBroadcastReceiver")));
    }

    @Test
    public void retryAfterALoadErrorLoadsOnceTheServerAnswers() throws Exception {
        StandInServer.ModuleHandler visitor = StandInServer.MODULES.get("getVisitorInfo");
        StandInServer.MODULES.put("getVisitorInfo", (s, request, post) -> {
            throw new IllegalStateException("server down");
        });
        AccountManager.INSTANCE.setUser(new UserInfo());
        try {
            assertNull(consentAndWait());
        } finally {
            StandInServer.MODULES.put("getVisitorInfo", visitor);
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ErrorDialog);
        assertFalse(((ErrorDialog) shown).getBanned());
        shown.findViewById(R.id.err_dialog_btn).performClick();
        assertEquals(HomeActivity.class, flow.awaitNextActivity(15000).getClass());
    }
}
