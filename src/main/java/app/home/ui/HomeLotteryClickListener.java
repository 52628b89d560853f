/*
 * Handles a home-screen click by an integer code fixed at construction. Code 1 reports
 * "click_purse" and shows a purse dialog, and every other code reports "click_lottery" and shows
 * the activity's lottery.
 */
package app.home.ui;

import android.view.View;

import analytics.StatManager;
import app.calendar.QianbaoDialog;
import com.talrobex.motionpro.business.main.HomeActivity;

public final class HomeLotteryClickListener implements View.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                StatManager.getInstance().report("home_event", "click_lottery");
                activity.showLottery();
                return;
            case 1:
                StatManager.getInstance().report("home_event", "click_purse");
                new QianbaoDialog(activity).show();
                return;
            // Same as case 0, so code 0 and unknown codes cannot be told apart in the reported
            // statistics.
            default:
                StatManager.getInstance().report("home_event", "click_lottery");
                activity.showLottery();
                return;
        }
    }

    public HomeLotteryClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
