/*
 * One View.OnClickListener class serves many unrelated buttons. The constructor stores a target
 * object and an integer type, and onClick switches on that type, casts the target to the class the
 * branch expects, and runs that screen's action. The actions include dismissing a dialog, starting
 * an activity, launching a rewarded-video coroutine, stepping a setting down, or loading a splash
 * ad. The type and the target must match when the listener is built: a mismatched target only
 * fails, with ClassCastException, when the button is clicked. Any type outside 0 to 16, including
 * negative ones, reaches the default branch, which expects a NewAdTestActivity.
 */
package app.bonus.dialog;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.health.motion.R;
import com.talrobex.motionpro.business.bonus.BonusTipActivity;
import com.talrobex.motionpro.business.healthy.card.fr.BaseRecord1Fragment;
import com.talrobex.motionpro.business.lottery.view.LotteryPanView;
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardsDialog;
import com.talrobex.motionpro.business.main.task.dialog.HighFiveWatchVideoCoroutine;
import com.talrobex.motionpro.business.settings.AboutUsActivity;
import com.talrobex.motionpro.business.splash.SplashActivity;
import com.talrobex.motionpro.business.store.MineFragment;
import com.talrobex.motionpro.business.store.StoreWalkActivity;
import com.talrobex.motionpro.business.web.BrowserFragment;
import com.talrobex.newad.NewAdTestActivity;

import java.util.ArrayList;

import adconfig.AdItem;
import app.ads.AdConstants;
import config.AdConfigProvider;
import ads.adapter.LoadAdParam;
import adtest.SplashAdCallback;
import app.toast.ToastUtils;
import coroutines.CoroutineLauncher;
import common.MessageDialog;
import popups.PromptDialog;
import prompt.ConfirmDialog;
import rules.RulesDialog;
import reward.WithdrawRewardDialog;
import app.reward.RewardDialog;
import taskdialog.FirstTaskWatchVideoCoroutine;
import taskdialog.SimpleTaskDialog;
import taskdialog.TaskDoneDialog;
import taskdialog.TaskTipDialog;

/**
 * Click handler shared by several screens; {@code type} selects the action performed on {@code target}.
 */
public final class CloseClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick and is fixed once the listener is built.
     */
    public final int type;
    /**
     * The object that the chosen branch casts and acts on. Its required class depends on type.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    BonusRewardDialog dialog = (BonusRewardDialog) target;
                    BonusTipActivity context = dialog.getOwner();
                    // The splash intent carries a "bonus_cash" extra whose key and value are the
                    // same string. It is started from the dialog's owner activity before the
                    // dialog is closed.
                    Intent intent = SplashActivity.createIntent(false).putExtra("bonus_cash", "bonus_cash");
                    context.startActivity(intent);
                    dialog.close();
                    return;
                }
            case 1:
                {
                    BonusStyle2Dialog dialog = (BonusStyle2Dialog) target;
                    // After reporting "gold_close", a new BonusRewardDialog is shown with the same
                    // owner and amount. This branch does not close the style-2 dialog itself.
                    dialog.reportEvent("gold_close");
                    new BonusRewardDialog(dialog.getOwner(), dialog.getBonusAmount()).showDialog();
                    return;
                }
            case 2:
                {
                    BaseRecord1Fragment fragment = (BaseRecord1Fragment) target;
                    // While a countdown runs, a click only shows a toast. The switching flag keeps
                    // a second click from starting another switch while one is in progress.
                    if (fragment.isCountingDown) {
                        ToastUtils.show(R.string.task_count_down_click);
                    } else if (!fragment.switching) {
                        fragment.switching = true;
                        fragment.prepareSwitch();
                        // The reset runs only while the fragment is attached. If it is detached,
                        // switching is never set back to false, so later clicks on this fragment
                        // do nothing.
                        if (!fragment.isDetached()) {
                            // The selection is cleared with -1 and the current section's state is
                            // set to 2 before updateItems and refreshUi2 run, so both of them see
                            // the new state.
                            fragment.selectedIndex = -1;
                            fragment.sectionStates[fragment.currentSection] = 2;
                            fragment.updateItems();
                            fragment.refreshUi2(true);
                            fragment.switching = false;
                        }
                    }
                    return;
                }
            case 3:
                {
                    PromptDialog dialog = (PromptDialog) target;
                    dialog.reportClose();
                    dialog.dismiss();
                    return;
                }
            case 4:
                {
                    LotteryPanView panView = (LotteryPanView) target;
                    // Clicks are ignored while the wheel spins. Otherwise the chance count picks
                    // the callback: with a chance of 1 onStartLottery runs, and with 0
                    // onNoTimesLeft runs.
                    if (!panView.getSpinning()) {
                        if (panView.getChance() > 0) {
                            LotteryPanView.LotteryListener listener = panView.lotteryListener;
                            listener.onStartLottery();
                        } else {
                            LotteryPanView.LotteryListener listener = panView.lotteryListener;
                            listener.onNoTimesLeft();
                        }
                    }
                    return;
                }
            case 5:
                {
                    ConfirmDialog dialog = (ConfirmDialog) target;
                    // The dialog is dismissed before onConfirm runs, so the callback runs with the
                    // dialog already gone.
                    dialog.dismiss();
                    dialog.onConfirm.invoke();
                    return;
                }
            case 6:
                {
                    TaskTipDialog dialog = (TaskTipDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 7:
                {
                    HighFiveRewardsDialog dialog = (HighFiveRewardsDialog) target;
                    dialog.reportEvent("task_5_show_click");
                    // The watch-video coroutine is launched in the lifecycle scope of the dialog's
                    // owner, after the "task_5_show_click" event is reported.
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(dialog.owner), null,
                            new HighFiveWatchVideoCoroutine(dialog, null), 3);
                    return;
                }
            case 8:
                {
                    RewardDialog dialog = (RewardDialog) target;
                    dialog.reportEvent("task_1_show_click");
                    // This is the same pattern as type 7, with FirstTaskWatchVideoCoroutine and
                    // the "task_1_show_click" event.
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(dialog.owner), null,
                            new FirstTaskWatchVideoCoroutine(dialog, null), 3);
                    return;
                }
            case 9:
                {
                    TaskDoneDialog dialog = (TaskDoneDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 10:
                {
                    WithdrawRewardDialog dialog = (WithdrawRewardDialog) target;
                    // A rewarded ad is requested under the placement name "bonous_reward_notice".
                    // A RewardAdListener wrapping the dialog receives its result.
                    dialog.adHelper.showRewardAd("bonous_reward_notice", false, 0,
                            new WithdrawRewardDialog.RewardAdListener(dialog));
                    return;
                }
            case 11:
                {
                    SimpleTaskDialog dialog = (SimpleTaskDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 12:
                {
                    RulesDialog dialog = (RulesDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 13:
                {
                    MessageDialog dialog = (MessageDialog) target;
                    dialog.dismiss();
                    return;
                }
            case 14:
                {
                    MineFragment fragment = (MineFragment) target;
                    fragment.startActivity(new Intent(fragment.requireContext(), AboutUsActivity.class));
                    return;
                }
            case 15:
                {
                    StoreWalkActivity.WalkSettingItem item = (StoreWalkActivity.WalkSettingItem) target;
                    // The value drops by one step and is clamped at zero. For example, value 10
                    // with step 5 gives 5, and value 3 with step 5 gives max(-2, 0) = 0. Nothing
                    // is saved here: SettingsClickListener type 9 writes the values to
                    // preferences.
                    item.setValue(Math.max(item.getValue() - item.getStep(), 0));
                    item.refreshValue();
                    return;
                }
            case 16:
                {
                    BrowserFragment fragment = (BrowserFragment) target;
                    // This finishes the whole host activity, not just the fragment.
                    fragment.requireActivity().finish();
                    return;
                }
            default:
                {
                    NewAdTestActivity activity = (NewAdTestActivity) target;
                    AdItem found = null;
                    // The "splash" ad configs are scanned for the first entry whose sdk is 3. A
                    // missing "splash" key yields an empty list, so no ad is loaded.
                    for (Object config : (ArrayList) AdConfigProvider.getConfigs().getOrDefault("splash", new ArrayList<>())) {
                        if (((AdItem) config).sdk == 3) {
                            found = (AdItem) config;
                            break;
                        }
                    }
                    // No matching config means the click does nothing.
                    if (found == null) {
                        return;
                    }
                    // The splash ad is loaded with the id of the matched config. SplashAdCallback,
                    // bound to this activity, receives the result.
                    AdConstants.INSTANCE.loadAd(new LoadAdParam(activity, 3, "splash", "app_start_splash", "bidding", found.id, true),
                            new SplashAdCallback(activity));
                    return;
                }
        }
    }

    /**
     * The parameter order is target, then type, which is the reverse of the field order.
     */
    public CloseClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
