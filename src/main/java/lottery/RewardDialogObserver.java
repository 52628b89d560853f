/*
 * Applies one observed value to a dialog, with the dialog type and value type fixed by kind. Kinds
 * 0 and 1 play out lottery results on the lottery pan and newbie lottery dialogs. Kind 2 lays out
 * the High001 rewards list from a TaskBean, kind 3 shows the wallet's withdrawn amount, and kind 4
 * diffs a new red package list into the steps adapter. Any other kind fills the ID card dialog
 * from a UserInfo. Each branch casts the target and the value, so a kind must be paired with the
 * matching dialog and observed type.
 */
package lottery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.main.task.data.TaskBean;
import com.talrobex.motionpro.business.main.task.dialog.High001RewardsDialog;
import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean;
import com.talrobex.motionpro.business.steps.StepsRedPackageAdapter;
import com.talrobex.motionpro.business.steps.StepsRedPackageDiffCallback;

import java.util.List;
import java.util.Objects;

import ad.AdLog;
import dialog.BaseDialog;
import app.calendar.QianbaoDialog;
import coroutines.CoroutineLauncher;
import idcard.IdCardDialog;
import app.task.NewbieGuideManager;
import app.user.UserInfo;
import app.toast.ToastUtils;
import app.core.AppGlobals;
import lottery.ui.TextSpans;
import steps.StepsDialog;

public final class RewardDialogObserver implements Observer {
    /**
     * Any value outside 0 to 4 selects the IdCardDialog branch.
     */
    public final int kind;
    public final BaseDialog target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LotteryPanDialog lotteryPanDialog = (LotteryPanDialog) this.target;
                LotteryResultState lotteryResultState = (LotteryResultState) obj;
                AppGlobals.checkNotNullParameter(lotteryPanDialog, "this$0");
                // Message2 shows its text as a toast, Idle resets the pan, and Success and Error
                // each launch a coroutine in the presenter's scope that holds the state and the
                // dialog; any other state is ignored.
                if (lotteryResultState instanceof LotteryResultState.Message2) {
                    ToastUtils.showText(((LotteryResultState.Message2) lotteryResultState).text);
                } else if (lotteryResultState instanceof LotteryResultState.Idle) {
                    lotteryPanDialog.getBinding().lotteryPan.reset();
                } else if (lotteryResultState instanceof LotteryResultState.Success) {
                    CoroutineLauncher.launch(lotteryPanDialog.presenter.scope, null, new LotteryPanDialog.LotteryResultCoroutine(lotteryResultState, lotteryPanDialog, null), 3);
                } else if (lotteryResultState instanceof LotteryResultState.Error) {
                    CoroutineLauncher.launch(lotteryPanDialog.presenter.scope, null, new LotteryPanDialog.LotteryIndexCoroutine(lotteryPanDialog, lotteryResultState, null), 3);
                }
                return;
            case 1:
                LotteryNewbieDialog lotteryNewbieDialog = (LotteryNewbieDialog) this.target;
                LotteryResultState newbieResultState = (LotteryResultState) obj;
                int newbieDialogType = LotteryNewbieDialog.DIALOG_TYPE;
                AppGlobals.checkNotNullParameter(lotteryNewbieDialog, "this$0");
                if (newbieResultState instanceof LotteryResultState.Message2) {
                    ToastUtils.showText(((LotteryResultState.Message2) newbieResultState).text);
                    // Unlike the lottery pan branch, a message here also calls the newbie guide's
                    // transition with false.
                    NewbieGuideManager.INSTANCE.transition(false);
                } else if (newbieResultState instanceof LotteryResultState.Idle) {
                    lotteryNewbieDialog.getBinding().lotteryPan.reset();
                } else if (newbieResultState instanceof LotteryResultState.Success) {
                    // Same state mapping as kind 0, but the coroutines run in the dialog's
                    // viewModel scope.
                    CoroutineLauncher.launch(lotteryNewbieDialog.viewModel.scope, null, new LotteryNewbieDialog.LotteryResultCoroutine(newbieResultState, lotteryNewbieDialog, null), 3);
                } else if (newbieResultState instanceof LotteryResultState.Error) {
                    CoroutineLauncher.launch(lotteryNewbieDialog.viewModel.scope, null, new LotteryNewbieDialog.LotteryIndexCoroutine(lotteryNewbieDialog, newbieResultState, null), 3);
                }
                return;
            case 2:
                High001RewardsDialog high001RewardsDialog = (High001RewardsDialog) this.target;
                TaskBean taskBean = (TaskBean) obj;
                High001RewardsDialog.Companion companion = High001RewardsDialog.Companion;
                AppGlobals.checkNotNullParameter(high001RewardsDialog, "this$0");
                View contentView = high001RewardsDialog.getBinding().dialogContent;
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                float density = contentView.getResources().getDisplayMetrics().density;
                // More than two videos gives a 420 dp dialog with a fixed 190 dp list; otherwise
                // the dialog is 340 dp and the list wraps its content (-2 is WRAP_CONTENT).
                if (taskBean.getVideoTotal() > 2) {
                    // Adding 0.5 before the int cast rounds to the nearest pixel: at density
                    // 2.625, 420 dp is 1102.5 + 0.5 = 1103 px.
                    layoutParams.height = (int) ((420 * density) + 0.5f);
                } else {
                    layoutParams.height = (int) ((340 * density) + 0.5f);
                }
                contentView.setLayoutParams(layoutParams);
                RecyclerView rewardList = high001RewardsDialog.getBinding().rewardList;
                ViewGroup.LayoutParams listLayoutParams = rewardList.getLayoutParams();
                float listDensity = rewardList.getResources().getDisplayMetrics().density;
                if (taskBean.getVideoTotal() > 2) {
                    listLayoutParams.height = (int) ((190 * listDensity) + 0.5f);
                } else {
                    listLayoutParams.height = -2;
                }
                rewardList.setLayoutParams(listLayoutParams);
                // A new layout manager and adapter are installed on every update, so the list is
                // rebuilt from the current video count and total.
                rewardList.setLayoutManager(new LinearLayoutManager(rewardList.getContext()));
                rewardList.setAdapter(new High001RewardsDialog.CustomAdapter(taskBean.getVideoNum(), taskBean.getVideoTotal()));
                // At status 30 or higher, the dialog tracks task_001_suc, starts the withdrawal
                // with a callback holding this TaskBean, and dismisses itself; the lines below
                // still run afterwards.
                if (taskBean.getStatus() >= 30) {
                    high001RewardsDialog.trackEvent("task_001_suc");
                    high001RewardsDialog.withdraw(high001RewardsDialog.context, "withdraw_interval_001", taskBean.getNeedBind(), new High001RewardsDialog.WithdrawCallback(high001RewardsDialog, taskBean));
                    high001RewardsDialog.dismiss();
                }
                // Scrolls to the latest watched entry: 3 videos watched scrolls to position 2, and
                // with 0 or 1 the list stays at the top.
                if (taskBean.getVideoNum() > 1) {
                    high001RewardsDialog.getBinding().rewardList.scrollToPosition(taskBean.getVideoNum() - 1);
                }
                high001RewardsDialog.lorreDexModel.showBonus(high001RewardsDialog.context, taskBean.getShareMoney(), "withdraw_interval_001");
                // The remaining count is total minus watched, for example 5 - 3 = 2.
                high001RewardsDialog.getBinding().tipsText.setText(high001RewardsDialog.getContext().getString(R.string.reward_0011_tips, Integer.valueOf(taskBean.getVideoTotal() - taskBean.getVideoNum())));
                return;
            case 3:
                QianbaoDialog qianbaoDialog = (QianbaoDialog) this.target;
                QianbaoIndexBean qianbaoIndexBean = (QianbaoIndexBean) obj;
                int qianbaoDialogType = QianbaoDialog.DEFAULT_FLAG;
                AppGlobals.checkNotNullParameter(qianbaoDialog, "this$0");
                // The withdrawn amount is formatted and wrapped with the cash unit string; the 8
                // dp value is converted to pixels before it is passed to buildNumberSpan.
                qianbaoDialog.getBinding().cashNumber.setText(TextSpans.buildNumberSpan(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(Double.valueOf(qianbaoIndexBean.getWithdrawn())), (int) AdLog.dpToPx(8.0f), true));
                return;
            case 4:
                StepsDialog stepsDialog = (StepsDialog) this.target;
                List list = (List) obj;
                int defaultType = StepsDialog.DEFAULT_TYPE;
                AppGlobals.checkNotNullParameter(stepsDialog, "this$0");
                StepsRedPackageAdapter adapter = stepsDialog.getAdapter();
                AppGlobals.checkNotNullExpressionValue(list, "value");
                Objects.requireNonNull(adapter);
                // The diff is computed from the adapter's current items and the new list before
                // the adapter's field is replaced.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StepsRedPackageDiffCallback(adapter.items, list));
                AppGlobals.checkNotNullExpressionValue(diffResult, "calculateDiff(diffCallback)");
                // The items are swapped in before dispatchUpdatesTo, so the adapter rebinds
                // against the new list when the position notifications arrive.
                adapter.items = list;
                diffResult.dispatchUpdatesTo(adapter);
                return;
            default:
                IdCardDialog idCardDialog = (IdCardDialog) this.target;
                UserInfo userInfo = (UserInfo) obj;
                int initialFlag = IdCardDialog.INITIAL_FLAG;
                AppGlobals.checkNotNullParameter(idCardDialog, "this$0");
                ImageView imageView = idCardDialog.getBinding().userAvatar;
                AppGlobals.checkNotNullExpressionValue(imageView, "binding.userAvatar");
                TextSpans.loadAvatar(imageView, userInfo.getLogo());
                // Logged-in users get the regular nickname and UID strings; otherwise the visitor
                // variants are used, with the same nickname and id arguments.
                if (userInfo.isLoggedIn()) {
                    idCardDialog.getBinding().userNickname.setText(AppGlobals.context.getString(R.string.user_center_nickname_rp, userInfo.getNickname()));
                    idCardDialog.getBinding().userUid.setText(AppGlobals.context.getString(R.string.user_center_uid_rp, String.valueOf(userInfo.getId())));
                } else {
                    idCardDialog.getBinding().userNickname.setText(AppGlobals.context.getString(R.string.user_center_nickname_visitor_rp, userInfo.getNickname()));
                    idCardDialog.getBinding().userUid.setText(AppGlobals.context.getString(R.string.user_center_uid_visitor_rp, String.valueOf(userInfo.getId())));
                }
                Button logoutButton = idCardDialog.getBinding().btnLogout;
                AppGlobals.checkNotNullExpressionValue(logoutButton, "binding.btnLogout");
                // The two buttons get opposite flags: logout receives isLoggedIn, and login
                // receives its negation.
                AdLog.setVisible(logoutButton, userInfo.isLoggedIn());
                Button loginButton = idCardDialog.getBinding().clickLogin;
                AppGlobals.checkNotNullExpressionValue(loginButton, "binding.clickLogin");
                AdLog.setVisible(loginButton, !userInfo.isLoggedIn());
                return;
        }
    }

    public RewardDialogObserver(BaseDialog baseDialog, int kind) {
        this.kind = kind;
        this.target = baseDialog;
    }
}
