/*
 * Resets the list page's counter to 0, shows the count description, then calls onCountUpdated and
 * onCleaned; all of this is skipped once the page is destroyed.
 */
package com.talrobex.function.messagebox.activity;

import android.view.View;
import android.widget.TextView;

import com.talrobex.function.R;

final public class ClearCountTask implements Runnable {
    public final BaseMessageListActivity activity;

    public ClearCountTask(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The task is posted, so the page may already be gone when it runs.
        if (activity.destroyed) {
            return;
        }
        TextView countView = activity.countView;
        activity.clearManager.refreshCleaned();
        countView.setText("0");
        activity.countView.setVisibility(View.VISIBLE);
        activity.descView.setText(activity.getString(R.string.msg_box_count_desc));

        activity.clearManager.refreshCleaned();
        activity.onCountUpdated();
        activity.onCleaned();
    }
}
