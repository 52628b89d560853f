package com.talrobex.function.chargepop;

import android.content.Context;
import android.content.Intent;

import com.talrobex.function.battery.activity.MonitorBatteryInfoActivity;

import app.prefs2.Prefs;
import app.util.BatteryInfo2;

/**
 * The app's charge pop-up, shown over the lock screen while charging.
 */
public final class ChargePopActivity extends BaseChargePopActivity {

    /**
     * Opens the pop-up unless its switch (the setting page's "warm_protect", on by default) is off.
     */
    public static void show(Context context) {
        if (Prefs.getBoolean("warm_protect", true, "c_s_f")) {
            context.startActivity(new Intent(context, ChargePopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The window and layout of the base are used as they are. */
    @Override
    public void setupLayout() {
    }

    /** "View charging details" opens the battery screen in place of the pop-up. */
    @Override
    public void onPopShown() {
        startActivity(new Intent(this, MonitorBatteryInfoActivity.class));
        finish();
    }

    /** The pop-up closes when the charger is taken off. */
    @Override
    public void onBatteryUpdated() {
        if (!BatteryInfo2.isCharging()) {
            finish();
        }
    }

    @Override
    public boolean shouldShowAppName() {
        return true;
    }

    /** Nothing is placed in the pop-up's ad slot here, so there is nothing to refresh. */
    @Override
    public void refreshPeriodically() {
    }
}
