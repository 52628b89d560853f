package app.uninstall;

import android.view.View;

import com.talrobex.function.appmanage.uninstall.BaseAppUninstallActivity;

/**
 * Asks the activity to confirm uninstalling, passing the handler that starts the uninstalls.
 */
public final class UninstallClickListener implements View.OnClickListener {
    public final BaseAppUninstallActivity activity;

    @Override
    public final void onClick(View view) {
        BaseAppUninstallActivity activity = this.activity;
        UninstallConfirm iConfirm = new UninstallConfirm(activity);
        activity.handleConfirm(iConfirm);
    }

    public UninstallClickListener(BaseAppUninstallActivity activity) {
        this.activity = activity;
    }
}
