package com.talrobex.function.battery.activity;

/**
 * The app's list of recorded battery days; opened from the battery screen.
 */
public final class BatteryHistoryActivity extends BaseBatteryHistoryActivity {
}
