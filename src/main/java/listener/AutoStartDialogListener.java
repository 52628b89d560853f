package listener;

import com.talrobex.watchdog.permission.ui.AbsOneKeyPermissionActivity;

import app.prefs2.Prefs;

/**
 * Back from the auto start settings: "opened" records it; either answer goes on to the next step.
 */
public final class AutoStartDialogListener implements BatteryStateHolder.Listener {
    public final AbsOneKeyPermissionActivity activity;

    public AutoStartDialogListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.requestHighPowerConsumption(0);
    }

    @Override
    public void onRightClick() {
        Prefs.putBoolean("auto_start_permission", true, null);
        activity.refreshAutoStartItem();
        activity.requestHighPowerConsumption(0);
    }
}
