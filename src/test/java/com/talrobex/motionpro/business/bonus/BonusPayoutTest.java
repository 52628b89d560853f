package com.talrobex.motionpro.business.bonus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.splash.SplashActivity;
import com.talrobex.motionpro.start.StartFlow;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ConfigHolder;
import app.core.AppGlobals;
import standin.StandInServer;

/** A claimed bonus pop-up opens the app, whose home pays the coffers into the wallet once. */
@RunWith(RobolectricTestRunner.class)
public class BonusPayoutTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("apiBase", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("apiBase");
        server.stop();
    }

    @Test
    public void claimedBonusIsPaidOnHome() throws Exception {
        JSONObject user = server.visitor(AppGlobals.device.getMid()).put("coffers", 2.5).put("withdrawn", 0);
        StartFlow flow = new StartFlow();
        flow.launch();
        flow.tap(R.id.privacy_yes_btn);
        assertEquals(HomeActivity.class, flow.awaitNextActivity(30000).getClass());

        ConfigHolder.ConfigData data = new ConfigHolder.ConfigData();
        data.kind = 1;
        ConfigHolder.liveData.setValue(data);
        BonusTipActivity.lastShowTime = -100_000L;
        BonusPopActivity pop = Robolectric.buildActivity(BonusPopActivity.class,
                new Intent().putExtra("bonus", 2.5).putExtra("trigger", "test")).setup().get();
        pop.findViewById(R.id.bonus_btn).performClick();
        SplashActivity splash = (SplashActivity) flow.awaitNextActivity(5000);
        assertEquals("bonus_cash", splash.getIntent().getStringExtra("bonus_cash"));
        flow.awaitNextActivity(30000);
        flow.settle(3000);

        assertEquals(0.0, user.optDouble("coffers"), 0.001);
        assertEquals(2.5, user.optDouble("withdrawn"), 0.001);
    }
}
