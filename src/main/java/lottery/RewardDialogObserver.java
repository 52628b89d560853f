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
import app.coroutine.CoroutineLauncher;
import app.idcard.IdCardDialog;
import app.task.NewbieGuideManager;
import app.account.UserInfo;
import app.toast.ToastUtils;
import app.core.AppGlobals;
import lottery.ui.TextSpans;
import steps.StepsDialog;

/**
 * Observer that routes each change to a dialog handler chosen by kind. Kind 0 is a
 * LotteryPanDialog, 1 a LotteryNewbieDialog, 2 a High001RewardsDialog, 3 a QianbaoDialog, and 4 a
 * StepsDialog. Any other kind is an IdCardDialog. Each kind expects its own type of observed
 * value.
 */
public final class RewardDialogObserver implements Observer {
    public final int kind;
    public final BaseDialog target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LotteryPanDialog lotteryPanDialog = (LotteryPanDialog) this.target;
                LotteryResultState lotteryResultState = (LotteryResultState) obj;
                AppGlobals.checkNotNullParameter(lotteryPanDialog, "this$0");
                // Message shows a toast, Idle resets the wheel, and Success and Error each start a
                // coroutine in the presenter's scope. Any other state is ignored.
                if (lotteryResultState instanceof LotteryResultState.Message) {
                    ToastUtils.showText(((LotteryResultState.Message) lotteryResultState).text);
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
                // In the newbie flow, a message also moves the guide on through
                // NewbieGuideManager.transition(false).
                if (newbieResultState instanceof LotteryResultState.Message) {
                    ToastUtils.showText(((LotteryResultState.Message) newbieResultState).text);
                    NewbieGuideManager.INSTANCE.transition(false);
                } else if (newbieResultState instanceof LotteryResultState.Idle) {
                    lotteryNewbieDialog.getBinding().lotteryPan.reset();
                } else if (newbieResultState instanceof LotteryResultState.Success) {
                    CoroutineLauncher.launch(lotteryNewbieDialog.viewModel.scope, null, new LotteryNewbieDialog.LotteryResultCoroutine(newbieResultState, lotteryNewbieDialog, null), 3);
                } else if (newbieResultState instanceof LotteryResultState.Error) {
                    CoroutineLauncher.launch(lotteryNewbieDialog.viewModel.scope, null, new LotteryNewbieDialog.LotteryIndexCoroutine(lotteryNewbieDialog, newbieResultState, null), 3);
                }
                return;
            case 2:
                // The 0.01 yuan video withdrawal follows its task.
                ((High001RewardsDialog) this.target).getTaskObserver().onChanged((TaskBean) obj);
                return;
            case 3:
                QianbaoDialog qianbaoDialog = (QianbaoDialog) this.target;
                QianbaoIndexBean qianbaoIndexBean = (QianbaoIndexBean) obj;
                int qianbaoDialogType = QianbaoDialog.DIALOG_TYPE;
                AppGlobals.checkNotNullParameter(qianbaoDialog, "this$0");
                // Shows the withdrawn amount as formatted text, using an 8dp size for the number
                // span.
                qianbaoDialog.getBinding().withdrawnText.setText(TextSpans.buildNumberSpan(R.string.lottery_cash_unit_rp, TextSpans.formatNumber(Double.valueOf(qianbaoIndexBean.getWithdrawn())), (int) AdLog.dpToPx(8.0f), true));
                return;
            case 4:
                // The step dialog swaps its red packets in.
                ((StepsDialog) this.target).getRewardObserver().onChanged((List) obj);
                return;
            default:
                IdCardDialog idCardDialog = (IdCardDialog) this.target;
                UserInfo userInfo = (UserInfo) obj;
                int initialFlag = IdCardDialog.INITIAL_FLAG;
                AppGlobals.checkNotNullParameter(idCardDialog, "this$0");
                ImageView imageView = idCardDialog.getBinding().userAvatar;
                AppGlobals.checkNotNullExpressionValue(imageView, "binding.userAvatar");
                TextSpans.loadAvatar(imageView, userInfo.avatar);
                // Logged-in users and visitors get different nickname and uid strings.
                if (userInfo.isLogin()) {
                    idCardDialog.getBinding().userNickname.setText(AppGlobals.context.getString(R.string.user_center_nickname_rp, userInfo.nickname));
                    idCardDialog.getBinding().userUid.setText(AppGlobals.context.getString(R.string.user_center_uid_rp, String.valueOf(userInfo.uid)));
                } else {
                    idCardDialog.getBinding().userNickname.setText(AppGlobals.context.getString(R.string.user_center_nickname_visitor_rp, userInfo.nickname));
                    idCardDialog.getBinding().userUid.setText(AppGlobals.context.getString(R.string.user_center_uid_visitor_rp, String.valueOf(userInfo.uid)));
                }
                Button logoutButton = idCardDialog.getBinding().btnLogout;
                AppGlobals.checkNotNullExpressionValue(logoutButton, "binding.btnLogout");
                // Only one of the logout and login buttons is visible at a time, based on the
                // login state.
                AdLog.setVisible(logoutButton, userInfo.isLogin());
                Button loginButton = idCardDialog.getBinding().clickLogin;
                AppGlobals.checkNotNullExpressionValue(loginButton, "binding.clickLogin");
                AdLog.setVisible(loginButton, !userInfo.isLogin());
                return;
        }
    }

    public RewardDialogObserver(BaseDialog baseDialog, int kind) {
        this.kind = kind;
        this.target = baseDialog;
    }
}
