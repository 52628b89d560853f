package com.talrobex.function.battery.activity;

/**
 * The app's line of one recorded day (extra "KEY", "yyyy.MM.dd"); opened from the history list.
 */
public final class MonitorBatteryHistoryActivity extends BaseMonitorBatteryHistoryActivity {
}
