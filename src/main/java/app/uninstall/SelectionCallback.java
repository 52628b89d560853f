package app.uninstall;

import com.talrobex.function.appmanage.uninstall.BaseAppUninstallActivity;

import callback.ResultCallback;

/**
 * Keeps the activity's appList in step with an item's selected flag, then refreshes the
 * selection view.
 */
public final class SelectionCallback implements ResultCallback {
    public final BaseAppUninstallActivity activity;

    @Override
    public final Object apply(Object value) {
        AppItem item = (AppItem) value;
        // Adds when selected, removes otherwise; the return value is always null.
        if (item.selected) {
            this.activity.appList.add(item);
        } else {
            this.activity.appList.remove(item);
        }

        BaseAppUninstallActivity activity = this.activity;
        activity.updateUninstallButton();
        return null;
    }

    public SelectionCallback(BaseAppUninstallActivity activity) {
        this.activity = activity;
    }
}
