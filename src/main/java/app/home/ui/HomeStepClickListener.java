/*
 * Handles a home-screen click by an integer code fixed at construction, and each branch reports a
 * "home_event" statistic. Code 0 checks the step permission and may show a guide dialog, 1
 * launches customer service and any other code opens the step wallet.
 */
package app.home.ui;

import android.view.View;

import analytics.StatManager;
import com.talrobex.motionpro.business.main.HomeActivity;
import dialogs.CustomerServiceLauncher;

public final class HomeStepClickListener implements View.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                StatManager.getInstance().report("home_event", "click_step_reward");
                // The step reward dialog is shown only when no permission dialog was created.
                if (!activity.checkStepPermission(true)) {
                    activity.showGuideDialog();
                }
                return;
            case 1:
                StatManager.getInstance().report("home_event", "click_customer");
                CustomerServiceLauncher.INSTANCE.launch(activity);
                return;
            // Every code other than 0 and 1 reaches this branch and is counted as
            // click_step_pocket.
            default:
                StatManager.getInstance().report("home_event", "click_step_pocket");
                activity.openStepWallet();
                return;
        }
    }

    public HomeStepClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
