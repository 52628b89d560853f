/*
 * Click handler that routes a click on the task screen to a dialog of the activity's task center,
 * chosen by the kind fixed at construction: 0 opens showHigh001Dialog, 1 opens showHighFiveDialog,
 * and any other value opens showWithdrawReward20Dialog. Each branch reads taskCenterImp from the
 * activity at click time, not at construction, so the listener can be built before that field is
 * set; a click before it is assigned throws instead of opening anything.
 */
package app.payout;

import android.view.View;

import com.talrobex.motionpro.business.main.task.TestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaskActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 and 1 are special, so values such as 2 or -1 both
     * reach the default branch.
     */
    public final int kind;
    public final TestActivity activity;


    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                TestActivity activity = this.activity;
                int i = TestActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TaskCenter taskCenter = activity.taskCenterImp;
                if (taskCenter == null) {
                    // Throws when taskCenterImp was never assigned; the throw after it is never
                    // reached and only marks the branch as ending.
                    Intrinsics.throwUninitializedPropertyAccessException("taskCenterImp");
                    throw null;
                }else {
                    taskCenter.showHigh001Dialog();
                }
                return;
            }
            case 1: {
                TestActivity activity = this.activity;
                int i = TestActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TaskCenter taskCenter = activity.taskCenterImp;
                if (taskCenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskCenterImp");
                    throw null;
                }else {
                    taskCenter.showHighFiveDialog();
                }
                return;
            }
            default: {
                TestActivity activity = this.activity;
                int i = TestActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TaskCenter taskCenter = activity.taskCenterImp;
                if (taskCenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskCenterImp");
                    throw null;
                }else {
                    taskCenter.showWithdrawReward20Dialog();
                }
                return;
            }
        }
    }

    public TaskActionClickListener(TestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
