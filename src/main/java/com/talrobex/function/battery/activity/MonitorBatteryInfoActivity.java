package com.talrobex.function.battery.activity;

import android.content.Intent;

/**
 * The app's battery screen: today's level, temperature, voltage, capacity and line.
 */
public final class MonitorBatteryInfoActivity extends BaseMonitorBatteryInfoActivity {

    /** The app has no battery guide page; leaving the screen just closes it. */
    @Override
    public void showGuide() {
    }

    /** The bar's right button opens the recorded days, like "check more". */
    @Override
    public void onNaviAction() {
        startActivity(new Intent(this, BatteryHistoryActivity.class));
    }
}
