/*
 * Routes a home-screen click to one of three actions, picked by an integer code fixed at
 * construction. Each branch first reports a "home_event" statistic and then opens a dividend
 * dialog, a voice dialog or the activity's lottery.
 */
package app.home.ui;

import android.view.View;

import analytics.StatManager;
import app.calendar.DividendDialog;
import com.talrobex.motionpro.business.main.HomeActivity;
import dialogs.VoiceDialog;

public final class HomeBonusClickListener implements View.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        // Codes other than 0 and 1, negatives included, all take the lottery branch and are
        // counted as click_lottery.
        switch (action) {
            case 0:
                StatManager.getInstance().report("home_event", "click_ad_bonous");
                new DividendDialog(activity, false).show();
                return;
            case 1:
                StatManager.getInstance().report("home_event", "click_voice");
                new VoiceDialog(activity).show();
                return;
            default:
                StatManager.getInstance().report("home_event", "click_lottery");
                activity.showLottery();
                return;
        }
    }

    public HomeBonusClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
