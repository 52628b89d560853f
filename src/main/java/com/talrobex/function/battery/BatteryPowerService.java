package com.talrobex.function.battery;

import android.content.Intent;

import com.talrobex.function.R;
import com.talrobex.function.battery.activity.MonitorBatteryInfoActivity;
import com.talrobex.function.chargepop.ChargePopActivity;

import app.util.BatteryInfo2;

/**
 * The app's battery notification service: extra key_battery_power_change 101 shows the
 * notification (refreshed each minute), 100 takes it down.
 */
public final class BatteryPowerService extends BaseBatteryPowerService {

    @Override
    public int getNotifyId() {
        return 1101;
    }

    @Override
    public String getChannelId() {
        return "battery_power";
    }

    @Override
    public int getNotifyIcon() {
        return R.drawable.icon_battery_power_five;
    }

    /** A tap on the notification opens the battery screen. */
    @Override
    public Intent getContentIntent() {
        return new Intent(this, MonitorBatteryInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The screen coming on while charging brings up the charge pop-up. */
    @Override
    public void onScreenOn() {
        if (BatteryInfo2.isCharging()) {
            ChargePopActivity.show(this);
        }
    }
}
