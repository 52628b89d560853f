package com.talrobex.function.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.util.BatteryInfo2;
import batterydb.BatteryDatabase;
import batterymonitor.BatteryRecordDaoProvider;

@RunWith(RobolectricTestRunner.class)
public class BatteryPowerServiceTest {

    @Before
    public void setUp() {
        BatteryInfo2.batteryIntent = null;
        BatteryRecordDaoProvider.dao = null;
        BatteryDatabase.instance = null;
    }

    @Test
    public void startExtraShowsTheNotificationAndTheOtherTakesItDown() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.sendStickyBroadcast(BatteryScreensTest.battery(64, 300, 0));
        ServiceController<BatteryPowerService> controller = Robolectric.buildService(BatteryPowerService.class,
                new Intent().putExtra("key_battery_power_change", 101)).create().startCommand(0, 1);
        BatteryPowerService service = controller.get();
        Notification notification = null;
        for (int i = 0; i < 500 && notification == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            notification = shadowOf(service).getLastForegroundNotification();
        }
        assertNotNull(notification);
        assertEquals(1101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("电量 64%", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        controller.withIntent(new Intent().putExtra("key_battery_power_change", 100)).startCommand(0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
