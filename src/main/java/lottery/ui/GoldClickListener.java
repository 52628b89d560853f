/*
 * Five shared click listeners differ only in kind, which onClick switches on to show a toast,
 * write a log line or move the shared center one month.
 */
package lottery.ui;

import android.view.View;

import app.calendar.DividendDialog;
import app.calendar.QianbaoCenter;
import app.toast.ToastUtils;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.main.adapter.HomeAdapter;
import com.talrobex.motionpro.business.main.task.TestActivity;
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardsDialog;

import logging.Logger;

/**
 * Shared click listeners; {@code kind} selects what a click does.
 */
public final class GoldClickListener implements View.OnClickListener {

    /**
     * Kinds 0 to 3 map to the matching cases and kind 4 to the default branch, which would also
     * take any other kind value.
     */
    public static final GoldClickListener lotteryClick = new GoldClickListener(0);
    public static final GoldClickListener taskInfoClick = new GoldClickListener(1);
    public static final GoldClickListener testClick = new GoldClickListener(2);
    public static final GoldClickListener rewardsClick = new GoldClickListener(3);
    public static final GoldClickListener defaultClick = new GoldClickListener(4);

    public final int kind;

    public GoldClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0:
                ToastUtils.showResId(R.string.lottery_click_gold);
                break;

            // Only writes a log entry; the clicked view itself is not changed.
            case 1:
                int i = HomeAdapter.TaskViewHolder.VIEW_TYPE_TASK;
                Logger.log("jdoe", "设置为了不可点击");
                break;

            case 2:
                int flag = TestActivity.FLAG_NONE;
                break;

            // Shows a fixed text toast; the companion is only read.
            case 3:
                HighFiveRewardsDialog.Companion companion = HighFiveRewardsDialog.Companion;
                ToastUtils.showText("明日再来!");
                break;

            // Reached by defaultClick and by any kind outside 0 to 3; it calls switchMonth with 1
            // on the single shared center instance.
            default:
                int tab = DividendDialog.INITIAL_TAB;
                QianbaoCenter qianBaoCenter = QianbaoCenter.INSTANCE;
                qianBaoCenter.switchMonth(1);
                break;
        }
    }
}
