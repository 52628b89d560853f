/*
 * Sends a home-screen click either to the feedback screen or to the step wallet, selected by an
 * integer code fixed at construction.
 */
package app.home.ui;

import android.view.View;

import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.user.MotionFeedBackActivity;
import analytics.StatManager;

public final class HomeFeedbackClickListener
        implements View.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        // Only code 1 reports a statistic and starts the feedback activity from the stored
        // activity. Code 0 and every unknown code open the step wallet and report nothing.
        switch (action) {
            case 0:
                activity.openStepWallet();
                return;
            case 1:
                StatManager.getInstance().report("home_event", "click_feedback");
                activity.startActivity(MotionFeedBackActivity.newIntent());
                return;
            default:
                activity.openStepWallet();
                return;
        }
    }

    public HomeFeedbackClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
