package app.uninstall;

import com.clean.sdk.trash.IConfirm;
import com.talrobex.function.appmanage.uninstall.BaseAppUninstallActivity;

/**
 * Confirm handler of the uninstall button: starts the chain with the first selected app; each
 * delete screen's result (request 111) offers the next one.
 */
public final class UninstallConfirm implements IConfirm {
    public final BaseAppUninstallActivity activity;

    public UninstallConfirm(BaseAppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.currentIndex = 0;
        if (!activity.appList.isEmpty()) {
            activity.startUninstall(activity.appList.get(0));
        }
    }
}
