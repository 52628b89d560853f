/*
 * Runnable that refreshes the activity's list adapter with notifyDataSetChanged, skipped while the
 * activity's scanning flag is set, so a run during a scan changes nothing.
 */
package app.elvotia;

import com.talrobex.function.appmanage.elvotia.BaseInstallElvoTiaActivity;

public final class NotifyAdapterRunnable implements Runnable {

    public final BaseInstallElvoTiaActivity activity;

    @Override
    public final void run() {
        BaseInstallElvoTiaActivity activity = this.activity;
        if (!activity.scanning) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    public NotifyAdapterRunnable(BaseInstallElvoTiaActivity activity) {
        this.activity = activity;
    }
}
