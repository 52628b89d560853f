/*
 * Click handler on the task screen whose kind picks the action: 0 shows a StepsDialog with
 * argument 1, 1 hands off to CustomerServiceLauncher, and any other value calls watchVideo with
 * withdrawReward01Action. All three work through the activity's taskCenterImp, looked up on each
 * click; if it has not been assigned, the click throws an uninitialized-property exception instead
 * of acting.
 */
package app.payout;

import android.view.View;

import dialogs.CustomerServiceLauncher;
import steps.StepsDialog;

import com.talrobex.motionpro.business.main.task.TestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaskShowClickListener implements View.OnClickListener {
    public final int kind;
    public final TestActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                TestActivity testActivity = activity;
                int i = TestActivity.FLAG_NONE;
                // Rejects a null activity before any field is read from it.
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                TaskCenter taskCenter = testActivity.taskCenterImp;
                if (taskCenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskCenterImp");
                    throw null;
                }else {
                    // The dialog here and the launcher below both receive the task center's
                    // activity, not the listener's own field.
                    new StepsDialog(taskCenter.activity, 1).show();
                }
                return;
            }
            case 1: {
                TestActivity testActivity = activity;
                int i = TestActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                TaskCenter taskCenter = testActivity.taskCenterImp;
                if (taskCenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskCenterImp");
                    throw null;
                }else {
                    CustomerServiceLauncher.launch(taskCenter.activity);
                }
                return;
            }
            default: {
                TestActivity testActivity = activity;
                int i = TestActivity.FLAG_NONE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                TaskCenter taskCenter = testActivity.taskCenterImp;
                if (taskCenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskCenterImp");
                    throw null;
                }else {
                    // Any kind other than 0 or 1, such as 2 or 7, lands here; watchVideo gets the
                    // action stored on the task center.
                    taskCenter.watchVideo(taskCenter.withdrawReward01Action);
                }
                return;
            }
        }
    }

    public TaskShowClickListener(TestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
