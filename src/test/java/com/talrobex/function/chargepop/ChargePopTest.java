package com.talrobex.function.chargepop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talrobex.function.R;
import com.talrobex.function.battery.activity.MonitorBatteryInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.Prefs;
import app.util.BatteryInfo2;

@RunWith(RobolectricTestRunner.class)
public class ChargePopTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        BatteryInfo2.batteryIntent = null;
    }

    private static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    @Test
    public void pluggingInOpensThePopUpUnlessItsSwitchIsOff() {
        Application app = (Application) context;
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargePopActivity.class.getName(), started.getComponent().getClassName());

        Prefs.putBoolean("warm_protect", false, "c_s_f");
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void popUpShowsTheChargeAndClosesWhenUnplugged() {
        context.sendStickyBroadcast(battery(57, BatteryManager.BATTERY_PLUGGED_AC));
        Activity pop = Robolectric.buildActivity(ChargePopActivity.class).setup().get();
        assertEquals("36.5", ((TextView) pop.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals("充电中 57%", ((TextView) pop.findViewById(R.id.tv_battery_capacity)).getText().toString());

        pop.findViewById(R.id.tv_view_charging_details).performClick();
        Intent details = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MonitorBatteryInfoActivity.class.getName(), details.getComponent().getClassName());

        Activity again = Robolectric.buildActivity(ChargePopActivity.class).setup().get();
        context.sendStickyBroadcast(battery(57, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }
}
