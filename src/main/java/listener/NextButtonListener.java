package listener;

import android.view.View;

import com.talrobex.watchdog.permission.ui.AbsOneKeyPermissionActivity;

import checker.PermissionChecker;

/**
 * The one-key button: with everything granted it returns the fix type, else it runs the chain.
 */
public final class NextButtonListener implements View.OnClickListener {
    public final AbsOneKeyPermissionActivity activity;

    public NextButtonListener(AbsOneKeyPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PermissionChecker.isAllGranted()) {
            activity.finishWithResult();
        } else {
            activity.openAutoStartSetting(0);
        }
    }
}
