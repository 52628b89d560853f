/*
 * Click handler that either calls the activity's loginZfb() or opens the task center's reward
 * dialog, depending on the kind given at construction. Kind 0 needs only the activity; every other
 * value reads taskCenterImp at click time and throws if that field has not been assigned yet, so
 * the reward path must not be clickable before the task center is set up.
 */
package app.payout;

import android.view.View;


import com.talrobex.motionpro.business.main.task.TestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCenterClickListener implements View.OnClickListener {
    public final TestActivity activity;
    public final int kind;


    @Override
    public final void onClick(android.view.View view) {
        // kind 0 starts the Alipay login in the activity's lifecycle scope, so it is cancelled
        // with that lifecycle. Every other kind opens the reward dialog.
        switch (kind) {
            case 0: {
                TestActivity activity = this.activity;
                int i = TestActivity.FLAG_NONE;
                // Fails fast if the listener was built with a null activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loginZfb();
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
                    taskCenter.showRewardDialog();
                }
                return;
            }
        }
    }

    public TaskCenterClickListener(TestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
