package com.talrobex.motionpro.business.main.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.health.ttazl1hd2f.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.prefs2.Prefs;
import serverapi.ServerApi;
import standin.StandInServer;
import steps.StepsDialog;

/** The task test page's buttons reach the task centre. */
@RunWith(RobolectricTestRunner.class)
public class TaskTestPageTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ServerApi.setBaseUrl(server.baseUrl());
        Prefs.putBoolean("splash_agree_privacy", true, "app");
    }

    @After
    public void stopServer() {
        server.stop();
        ServerApi.setBaseUrl(null);
    }

    @Test
    public void theStepButtonOpensTheStepRedPackets() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.findViewById(R.id.test_task_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StepsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
