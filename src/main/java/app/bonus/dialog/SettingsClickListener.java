/*
 * This class uses the same dispatch as CloseClickListener: the stored type picks a branch in
 * onClick, which casts the stored target and acts on it. Its branches dismiss dialogs, open
 * screens, move the home tab pager, or save the walk settings to preferences. Types other than 0
 * to 9 reach the default branch, which expects a ChoiceDialog.
 */
package app.bonus.dialog;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talrobex.motionpro.business.bonus.BonusTipActivity;
import com.talrobex.motionpro.business.splash.SplashActivity;
import com.talrobex.motionpro.business.store.HomeFragment;
import com.talrobex.motionpro.business.store.MineFragment;
import com.talrobex.motionpro.business.store.StoreMainActivity;
import com.talrobex.motionpro.business.store.StoreWalkActivity;
import com.talrobex.motionpro.business.user.MotionFeedBackActivity;

import java.util.List;

import app.prefs2.Prefs;
import base.BonusBaseDialog;
import app.toast.ToastUtils;
import cards.CardViewHolder;
import choice.ChoiceDialog;
import popups.InfoDialog;
import popups.NoticeDialog;
import rules.RulesDialog;
import steps.StepsDialog;
import app.reward.RewardDialog;
import taskdialog.TaskRuleDialog;

/**
 * Click handler shared by several screens; {@code type} selects the action performed on {@code target}.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    BonusBaseDialog dialog = (BonusBaseDialog) target;
                    BonusTipActivity context = dialog.getOwner();
                    // This matches CloseClickListener type 0, but it also reports "gold_click"
                    // after starting the splash screen and before closing the dialog.
                    Intent intent = SplashActivity.createIntent(false).putExtra("bonus_cash", "bonus_cash");
                    context.startActivity(intent);
                    dialog.reportEvent("gold_click");
                    dialog.close();
                    return;
                }
            case 1:
                {
                    StepsDialog dialog = (StepsDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    CardViewHolder holder = (CardViewHolder) target;
                    // A new RulesDialog is built on every click, using the view holder's context.
                    new RulesDialog(holder.context).show();
                    return;
                }
            case 3:
                {
                    NoticeDialog dialog = (NoticeDialog) target;
                    // The close event is reported before dismissing, as in type 4.
                    dialog.reportClose();
                    dialog.dismiss();
                    return;
                }
            case 4:
                {
                    InfoDialog dialog = (InfoDialog) target;
                    dialog.reportClose();
                    dialog.dismiss();
                    return;
                }
            case 5:
                {
                    RewardDialog dialog = (RewardDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 6:
                {
                    TaskRuleDialog dialog = (TaskRuleDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 7:
                {
                    HomeFragment fragment = (HomeFragment) target;
                    StoreMainActivity activity = null;
                    FragmentActivity hostActivity = fragment.getActivity();
                    // The tab change happens only when the host is a StoreMainActivity. A detached
                    // fragment returns null from getActivity, which fails instanceof, so the click
                    // then does nothing.
                    if (hostActivity instanceof StoreMainActivity) {
                        activity = (StoreMainActivity) hostActivity;
                    }
                    if (activity != null) {
                        // The pager jumps to page index 1, the second tab, with smooth scrolling
                        // turned off.
                        activity.getBinding().tabViewPager.setCurrentItem(1, false);
                    }
                    return;
                }
            case 8:
                {
                    MineFragment fragment = (MineFragment) target;
                    // The feedback screen intent comes from MotionFeedBackActivity.newIntent and
                    // is started from the fragment.
                    fragment.startActivity(MotionFeedBackActivity.newIntent());
                    return;
                }
            case 9:
                {
                    List<StoreWalkActivity.WalkSettingItem> settingList = (List<StoreWalkActivity.WalkSettingItem>) target;
                    // Each item's current value is written under its own key in the default
                    // preferences file, because a null name selects that file in
                    // Prefs.getPreferences. This is where values changed by CloseClickListener
                    // type 15 are stored. Each putInt applies separately.
                    for (StoreWalkActivity.WalkSettingItem item : settingList) {
                        Prefs.putInt(item.getKey(), item.getValue(), null);
                    }
                    // A fixed toast is shown once, after all items have been written.
                    ToastUtils.showText("\u5df2\u66f4\u65b0\u8bbe\u7f6e");
                    return;
                }
            default:
                {
                    ChoiceDialog dialog = (ChoiceDialog) target;
                    // The choice is reported as true before the dialog is dismissed.
                    dialog.onResult.invoke(Boolean.TRUE);
                    dialog.dismiss();
                    return;
                }
        }
    }

    public SettingsClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
