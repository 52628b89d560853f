package listener;

import com.talrobex.watchdog.permission.ui.AbsOneKeyPermissionActivity;

/**
 * Leaving with permissions still closed: "exit" returns what was fixed so far, "continue" runs the
 * chain again.
 */
public final class ExitDialogListener implements BatteryStateHolder.Listener {
    public final AbsOneKeyPermissionActivity activity;

    public ExitDialogListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finishWithResult();
    }

    @Override
    public void onRightClick() {
        activity.openAutoStartSetting(0);
    }
}
