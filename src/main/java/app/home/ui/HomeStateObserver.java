/*
 * A LiveData observer whose behavior and target type both depend on an integer code fixed at
 * construction. The target is stored as Object and cast on each update, so a code paired with the
 * wrong target type makes onChanged throw ClassCastException. Code 0 forwards the value to a
 * function. Code 1 refreshes a rewards dialog from a TaskBean, code 2 shows a TaskBean's withdraw
 * amount, and any other code renders a steps dialog from a StepInfo.
 */
package app.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.main.task.data.TaskBean;
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardsDialog;
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardsDialog.DaySpanSizeLookup;
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardsDialog.RewardCallback;
import com.talrobex.motionpro.business.model.StepInfo;
import com.talrobex.motionpro.databinding.ItemAlipayNotPaymentBinding;
import com.talrobex.motionpro.utils.SimpleAdapter;
import com.talrobex.motionpro.utils.SimpleViewHolder;
import dialogs.RecordClickListeners;
import dialogs.ShareRewardDialog;
import enums.EnumUtils;
import kotlin.jvm.functions.Function1;
import lottery.ui.GoldClickListener;
import steps.StepsDialog;
import app.task.StepsManager;
import app.core.AppGlobals;

import java.util.List;

public final class HomeStateObserver implements Observer {
    public final int action;
    /**
     * Cast per action: Function1 for 0, HighFiveRewardsDialog for 1, ShareRewardDialog for 2 and
     * StepsDialog for anything else; the observed value must likewise be a TaskBean for 1 and 2
     * and a StepInfo otherwise.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (action) {
            case 0: {
                Function1 handler = (Function1) target;
                handler.invoke(obj);
                return;
            }
            case 1: {
                HighFiveRewardsDialog dialog = (HighFiveRewardsDialog) target;
                TaskBean bean = (TaskBean) obj;
                int status = bean.getStatus();
                // Status 30 or 40 swaps the button listener, requests the withdrawal with a
                // callback bound to this dialog and bean, reports task_5_suc and dismisses. Status
                // 50 only swaps the listener, and any other status leaves the button as it was.
                if (status != 30 && status != 40) {
                    if (status == 50) {
                        dialog.binding.bottomButton.setOnClickListener(GoldClickListener.rewardsClick);
                    }
                } else {
                    dialog.binding.bottomButton.setOnClickListener(RecordClickListeners.INSTANCE);
                    dialog.requestWithdraw(dialog.owner, "withdraw_reward_5", bean.getNeedBind(),
                            new RewardCallback(dialog, bean));
                    dialog.reportEvent("task_5_suc");
                    dialog.dismiss();
                }
                // Runs for every status, including after dismiss() above, so the bonus and the day
                // grid below are still built on this dialog's views.
                Context context = dialog.getContext();
                dialog.lorreDexModel.showBonus(context, bean.getShareMoney(), "withdraw_reward_5");
                // Requires a withdrawal-day array with at least one element. Only its first flag
                // changes the background, and a false flag leaves the earlier background in place.
                if (bean.getWithdrawalDay()[0]) {
                    dialog.binding.bottomButton.setBackgroundResource(R.drawable.bg_alipay_payment_bottom_1);
                }
                HighFiveRewardsDialog.DayItem item = new HighFiveRewardsDialog.DayItem(bean.getDay(),
                        bean.getWithdrawalDay(), dialog.normalStyle, dialog.checkedStyle);
                // Seven entries that all reference the same DayItem, so each grid cell is bound
                // from the same day and withdrawal-day data.
                List list = CollectionsKt.listOf(new HighFiveRewardsDialog.DayItem[]{item, item, item, item, item, item, item});
                RecyclerView recyclerView = dialog.binding.recyclerView;
                // Four columns; DaySpanSizeLookup, given the same item, decides how many of them
                // each of the seven cells spans.
                GridLayoutManager manager = new GridLayoutManager(AppGlobals.appContext, 4);
                manager.setSpanSizeLookup(new DaySpanSizeLookup(item));
                recyclerView.setLayoutManager(manager);
                SimpleAdapter<HighFiveRewardsDialog.DayItem, SimpleViewHolder<ItemAlipayNotPaymentBinding>> adapter = new HighFiveRewardsDialog.DayAdapter();
                adapter.setItems(list);
                recyclerView.setAdapter(adapter);
                return;
            }
            case 2: {
                ShareRewardDialog dialog = (ShareRewardDialog) target;
                TaskBean bean = (TaskBean) obj;
                TextView withdrawText = dialog.binding.tvWithdraw;
                // Appends a fixed unit character to the withdraw amount before it is shown.
                String text = String.format(bean.getWithdraw() + "\u5143");
                withdrawText.setText(text);
                return;
            }
            default: {
                StepsDialog dialog = (StepsDialog) target;
                StepInfo info = (StepInfo) obj;
                StepsManager manager = StepsManager.INSTANCE;
                // 0: watch-video hint, 1: steps ready to redeem, 2: nothing left for today
                int state = EnumUtils.ordinalOf(manager.getWithdrawState());
                // Ordinals other than 0, 1 and 2 leave the button and rate text untouched, but the
                // video and range labels below are still refreshed.
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            TextView button = dialog.getBinding().btnAction;
                            button.setText(dialog.activity.getString(R.string.come_tomorrow));
                            // 0xCC alpha is 204 of 255, about 80%, giving a dimmed white on the
                            // unavailable button.
                            button.setTextColor(Color.parseColor("#CCFFFFFF"));
                            // 83 dp converted to pixels for the activity's display density.
                            button.getLayoutParams().width = AppGlobals.dp2px(dialog.activity, 83.0F);
                            button.setBackgroundResource(R.drawable.bg_dialog_not_available);
                            // With nothing to redeem, the rate line quotes a fixed 1000 steps and
                            // the money calcMoney gives for them.
                            String string = dialog.activity.getString(R.string.steps_header_rate, Integer.valueOf(1000),
                                    Float.valueOf(manager.calcMoney(1000)));
                            TextView rateText = dialog.getBinding().tvRate;
                            SpannableString spannable = new SpannableString(string);
                            // Span end 4 equals the length of "1000"; 33 is in dip because of the
                            // true flag, StyleSpan(1) is bold, and 18 is
                            // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                            spannable.setSpan(new AbsoluteSizeSpan(33, true), 0, 4, 18);
                            spannable.setSpan(new StyleSpan(1), 0, 4, 18);
                            rateText.setText(spannable);
                        }
                    } else {
                        // The enlarged bold span covers as many characters as the step count has
                        // digits, e.g. 2345 waiting steps gives a span of 0 to 4.
                        String steps = String.valueOf(info.getWaitWithdrawSteps());
                        String string = dialog.activity.getString(R.string.steps_header_rate,
                                Integer.valueOf(info.getWaitWithdrawSteps()),
                                Float.valueOf(manager.calcMoney(info.getWaitWithdrawSteps())));
                        // States 1 and 2 set the button to 83 dp, while state 0 below uses 100 dp.
                        dialog.getBinding().btnAction.getLayoutParams().width = AppGlobals.dp2px(dialog.activity, 83.0F);
                        TextView rateText = dialog.getBinding().tvRate;
                        SpannableString spannable = new SpannableString(string);
                        spannable.setSpan(new AbsoluteSizeSpan(33, true), 0, steps.length(), 18);
                        spannable.setSpan(new StyleSpan(1), 0, steps.length(), 18);
                        rateText.setText(spannable);
                        dialog.getBinding().btnAction.setText(dialog.activity.getString(R.string.steps_header_redeem));
                        dialog.getBinding().btnAction.setBackgroundResource(R.drawable.bg_click_withdraw);
                        dialog.getBinding().btnAction.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    String string = dialog.activity.getString(R.string.steps_header_rate, Integer.valueOf(1000),
                            Float.valueOf(manager.calcMoney(1000)));
                    TextView rateText = dialog.getBinding().tvRate;
                    SpannableString spannable = new SpannableString(string);
                    spannable.setSpan(new AbsoluteSizeSpan(33, true), 0, 4, 18);
                    spannable.setSpan(new StyleSpan(1), 0, 4, 18);
                    rateText.setText(spannable);
                    dialog.getBinding().btnAction.getLayoutParams().width = AppGlobals.dp2px(dialog.activity, 100.0F);
                    // The hint template receives 1 and the money for 1000 steps.
                    dialog.getBinding().btnAction.setText(dialog.activity.getString(R.string.steps_header_watch_hint,
                            Integer.valueOf(1), Float.valueOf(manager.calcMoney(1000))));
                    dialog.getBinding().btnAction.setBackgroundResource(R.drawable.bg_click_withdraw);
                    dialog.getBinding().btnAction.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Picks greaterSplit once today's ad-video count reaches split and lessSplit below
                // it, e.g. with split 60, 60 videos gives greaterSplit and 59 gives lessSplit.
                int percent = info.getWatchAdVideoToday() >= info.getStepWithdrawConfig().getSplit()
                        ? info.getStepWithdrawConfig().getGreaterSplit()
                        : info.getStepWithdrawConfig().getLessSplit();
                dialog.getBinding().tvVideoWatch.setText(dialog.activity.getString(R.string.steps_header_video_watch,
                        Integer.valueOf(info.getWatchAdVideoToday()), Integer.valueOf(percent)));
                // Both range labels show split and the two percent labels show lessSplit and
                // greaterSplit, the same values the percent choice above uses.
                dialog.getBinding().tvRangeLess.setText(dialog.activity.getString(R.string.steps_range_1_to_60,
                        Integer.valueOf(info.getStepWithdrawConfig().getSplit())));
                dialog.getBinding().tvRangeGreater.setText(dialog.activity.getString(R.string.steps_range_greater_equal_60,
                        Integer.valueOf(info.getStepWithdrawConfig().getSplit())));
                dialog.getBinding().tvPercentLess.setText(dialog.activity.getString(R.string.steps_1_percent,
                        Integer.valueOf(info.getStepWithdrawConfig().getLessSplit())));
                dialog.getBinding().tvPercentGreater.setText(dialog.activity.getString(R.string.steps_1_percent,
                        Integer.valueOf(info.getStepWithdrawConfig().getGreaterSplit())));
                return;
            }
        }
    }

    public HomeStateObserver(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
