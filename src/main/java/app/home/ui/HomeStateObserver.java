package app.home.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.talrobex.motionpro.business.main.task.data.TaskBean;
import com.talrobex.motionpro.business.main.task.dialog.HighFiveRewardsDialog;
import com.talrobex.motionpro.business.model.StepInfo;
import dialogs.ShareRewardDialog;
import kotlin.jvm.functions.Function1;
import steps.StepsDialog;


/**
 * LiveData observer whose action picks how target and value are cast: 0 handler, 1 high-five
 * rewards dialog with a task bean, 2 share reward dialog with a task bean, anything else steps
 * dialog with step info.
 */
public final class HomeStateObserver implements Observer {
    public final int action;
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
                // The 5 yuan withdrawal follows its task.
                ((HighFiveRewardsDialog) target).getTaskObserver().onChanged((TaskBean) obj);
                return;
            }
            case 2: {
                ShareRewardDialog dialog = (ShareRewardDialog) target;
                TaskBean bean = (TaskBean) obj;
                TextView withdrawText = dialog.binding.tvWithdraw;
                // The amount is joined to the suffix before formatting, so a '%' inside it would
                // be read as a format code.
                String text = String.format(bean.getWithdraw() + "\u5143");
                withdrawText.setText(text);
                return;
            }
            default: {
                // The step dialog shows the rate and the action for the redeem state.
                ((StepsDialog) target).getRateObserver().onChanged((StepInfo) obj);
                return;
            }
        }
    }

    public HomeStateObserver(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
