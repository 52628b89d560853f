package com.talrobex.motionpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppGlobals;
import app.prefs2.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MotionApplicationTest {

    @Test
    public void onCreateFillsTheGlobalHolders() {
        MotionApplication app = ApplicationProvider.getApplicationContext();
        assertSame(app, AppGlobals.context);
        assertSame(app, AppGlobals.appInfo.context);
        assertEquals("com.health.ttazl1hd2f", AppGlobals.appInfo.packageName);
        assertEquals("official", AppGlobals.appInfo.channel);
        assertEquals("1.0.0", AppGlobals.appInfo.versionName);
        assertEquals(1, AppGlobals.appInfo.dataVersion);
        assertEquals("MotionPro", AppGlobals.appInfo.appName);
    }

    @Test
    public void privacyConsentAndStoreChannelsGateTheApp() {
        assertFalse(MotionApplication.hasAcceptedPrivacy());
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        assertTrue(MotionApplication.hasAgreedPrivacy());
        assertTrue(MotionApplication.isChannelNotExcluded());
        AppGlobals.appInfo.channel = "market";
        assertFalse(MotionApplication.isAdChannel());
    }
}
