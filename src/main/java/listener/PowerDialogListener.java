package listener;

import com.talrobex.watchdog.permission.ui.AbsOneKeyPermissionActivity;

import app.prefs2.Prefs;

/**
 * Back from the high power (background run) settings: "yes" records it; either answer goes on to
 * the notification access step.
 */
public final class PowerDialogListener implements BatteryStateHolder.Listener {
    public final AbsOneKeyPermissionActivity activity;

    public PowerDialogListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.requestNotificationAccess(0);
    }

    @Override
    public void onRightClick() {
        Prefs.putBoolean("high_power_consumption", true, null);
        activity.refreshCoolingItem();
        activity.requestNotificationAccess(0);
    }
}
