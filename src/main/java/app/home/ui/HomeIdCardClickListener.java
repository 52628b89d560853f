/*
 * Dispatches a home-screen click by an integer code set at construction: 0 shows an ID card
 * dialog, 1 opens the step wallet and 2 shows a task withdraw dialog. Each of these first reports
 * its own "home_event" statistic.
 */
package app.home.ui;

import android.view.View;

import analytics.StatManager;
import com.talrobex.motionpro.business.main.HomeActivity;
import idcard.IdCardDialog;
import withdraw.TaskWithdrawDialog;

public final class HomeIdCardClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                StatManager.getInstance().report("home_event", "click_idcard");
                new IdCardDialog(activity).show();
                return;
            case 1:
                StatManager.getInstance().report("home_event", "click_step_cash");
                activity.openStepWallet();
                return;
            case 2:
                StatManager.getInstance().report("home_event", "click_task_withdraw");
                new TaskWithdrawDialog(activity).show();
                return;
            // Unknown codes open the step wallet just like code 1 but report no statistic, so
            // those clicks are not counted.
            default:
                activity.openStepWallet();
                return;
        }
    }

    public HomeIdCardClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
