/*
 * Routes each observed value to one of four UI updates, chosen by the kind passed at construction.
 * Kind 0 fills the lottery pan dialog's top bar from a UserInfo, kind 1 hands the value to a
 * Function1, and kind 2 updates a RewardDialog from a TaskBean. Any other kind sizes and fills a
 * DividendDialog calendar from an IncomeList. Each branch casts both the target and the observed
 * value to the types it expects, so a kind paired with the wrong target or value type fails with a
 * ClassCastException on the first onChanged.
 */
package lottery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.lottery.bean.RewardBean;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.main.task.data.TaskBean;
import com.talrobex.motionpro.databinding.ViewLotteryDTopBinding;

import app.user.AccountManager;
import app.user.UserInfo;
import app.calendar.DividendDialog;
import app.calendar.IncomeList;
import logging.Logger;
import app.reward.RewardDialog;
import app.core.AppGlobals;
import kotlin.jvm.functions.Function1;
import lottery.ui.TextSpans;

public final class ObserverDispatcher<T> implements Observer<T> {
    /**
     * Selects the branch in onChanged; every value other than 0, 1 and 2 falls through to the
     * DividendDialog branch.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and updates; its type must match the kind.
     */
    public final Object target;

    @Override
    public final void onChanged(T obj) {
        switch (this.kind) {
            case 0:
                LotteryPanDialog lotteryPanDialog = (LotteryPanDialog) this.target;
                UserInfo userInfo = (UserInfo) obj;
                AppGlobals.checkNotNullParameter(lotteryPanDialog, "this$0");
                ViewLotteryDTopBinding viewLotteryDTopBinding = lotteryPanDialog.getBinding().lotteryTop;
                ImageView imageView = viewLotteryDTopBinding.userAvatar;
                AppGlobals.checkNotNullExpressionValue(imageView, "userAvatar");
                TextSpans.loadAvatar(imageView, userInfo.getLogo());
                TextView textView = viewLotteryDTopBinding.userNickName;
                Context context = AppGlobals.context;
                Object[] nickNameArgs = new Object[1];
                // The avatar above comes from the observed UserInfo, but the nickname is read from
                // AccountManager's current user.
                AccountManager accountManager = AccountManager.INSTANCE;
                UserInfo currentUser = accountManager.getUser();
                String nickName;
                // Nicknames longer than five characters are cut to their first five plus "**", so
                // "Runner123" becomes "Runne**"; nicknames of five or fewer characters are shown
                // whole.
                if (currentUser.getNickname().length() <= 5) {
                    nickName = currentUser.getNickname();
                } else {
                    String substring = currentUser.getNickname().substring(0, 5);
                    AppGlobals.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    nickName = substring + "**";
                }
                nickNameArgs[0] = nickName;
                textView.setText(context.getString(R.string.lottery_user_nick_name_rp, nickNameArgs));
                TextView cashText = viewLotteryDTopBinding.userCash;
                Context cashContext = AppGlobals.context;
                Object[] cashArgs = new Object[1];
                RewardBean rewardBean = LotteryPanRepository.INSTANCE.getCashReward();
                // If no cash reward has been loaded, the amount is formatted from 0.0.
                cashArgs[0] = TextSpans.formatNumber(rewardBean != null ? rewardBean.getFinish() : 0.0d);
                cashText.setText(cashContext.getString(R.string.lottery_user_cash, cashArgs));
                // View.post queues the runnable built from the top-bar binding on the cash view's
                // message queue, so it runs after this update returns.
                viewLotteryDTopBinding.userCash.post(new androidx.activity.c_2(viewLotteryDTopBinding, 4));
                return;
            case 1:
                Function1 function1 = (Function1) this.target;
                int noFlags = HomeActivity.NO_FLAGS;
                AppGlobals.checkNotNullParameter(function1, "$tmp0");
                // Passes the observed value straight through, so the function decides all
                // behaviour for kind 1.
                function1.invoke(obj);
                return;
            case 2:
                RewardDialog rewardDialog = (RewardDialog) this.target;
                TaskBean taskBean = (TaskBean) obj;
                RewardDialog.Companion companion = RewardDialog.Companion;
                AppGlobals.checkNotNullParameter(rewardDialog, "this$0");
                rewardDialog.binding.tvVideoTotal.setText(String.valueOf(taskBean.getVideoTotal()));
                rewardDialog.binding.tvVideoNum.setText(String.valueOf(taskBean.getVideoNum()));
                // The percentage is computed in double before truncation: 2 of 3 videos gives
                // 100.0 / 3 * 2 = 66.67, which is cast to 66.
                rewardDialog.binding.progressBar.setProgress((int) (100.0 / taskBean.getVideoTotal() * taskBean.getVideoNum()));
                // At status 30 or higher, the withdraw button is made unclickable before withdraw
                // is called with a callback holding this TaskBean; then the dialog is dismissed
                // and task_1_suc is reported.
                if (taskBean.getStatus() >= 30) {
                    rewardDialog.binding.btnWithdraw.setClickable(false);
                    rewardDialog.withdraw(rewardDialog.context, "withdraw_reward_1", taskBean.getNeedBind(), new RewardDialog.WithdrawCallback(rewardDialog, taskBean));
                    rewardDialog.dismiss();
                    rewardDialog.reportEvent("task_1_suc");
                }
                // Runs on every update, whether or not the withdrawal branch above ran.
                rewardDialog.lorreDexModel.showBonus(rewardDialog.context, taskBean.getShareMoney(), "withdraw_reward_1");
                return;
            default:
                DividendDialog dividendDialog = (DividendDialog) this.target;
                IncomeList incomeList = (IncomeList) obj;
                int initialTab = DividendDialog.INITIAL_TAB;
                AppGlobals.checkNotNullParameter(dividendDialog, "this$0");
                Logger.info("DividendDialog", "observer 启动了没有");
                // Example: 35 items on a 2000 px screen at density 3 give a listHeight of 2000 *
                // 0.37 = 740 and a scale of (740 - 204) / (99 * 6) ≈ 0.90.
                int size = incomeList.items.size();
                // More than 42 items uses 41% of the screen height instead of 37%, and the divisor
                // below uses 7 instead of 6 multiples of 33 dp.
                int listHeight = (int) (AppGlobals.getScreenHeight(AppGlobals.context) * (size > 42 ? 0.41f : 0.37f));
                float scale = (float) (listHeight - AppGlobals.dpToPx(dividendDialog.activity, 68.0f)) / (AppGlobals.dpToPx(dividendDialog.activity, 33.0f) * (size > 42 ? 7 : 6));
                // Capped at 1.0, so adapter items are never enlarged; short screens still get
                // values under 1.
                dividendDialog.getAdapter().scale = scale > 1.0f ? 1.0f : scale;
                ViewGroup.LayoutParams layoutParams = dividendDialog.getBinding().RvCalendar.getLayoutParams();
                layoutParams.height = listHeight;
                // The adapter's scale and the list height are both set before bindData, so they
                // are in place when the items bind.
                dividendDialog.getBinding().RvCalendar.setLayoutParams(layoutParams);
                dividendDialog.bindData(incomeList);
                return;
        }
    }

    public ObserverDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
