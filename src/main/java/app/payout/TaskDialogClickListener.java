/*
 * Click handler whose kind, fixed at construction, picks one of three task-center actions: 0 shows
 * a new DividendDialog on the task center's own activity with the flag true, 1 calls
 * showWithdrawReward1Dialog, and any other value calls watchVideo with the task center's
 * withdrawReward001Action. The task center comes from the activity's taskCenterImp, read on every
 * click, so the same listener sees a task center assigned after it was made.
 */
package app.payout;

import android.view.View;

import app.calendar.DividendDialog;

import com.talrobex.motionpro.business.main.task.TestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDialogClickListener implements View.OnClickListener {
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
                    Intrinsics.throwUninitializedPropertyAccessException("taskCenterImp");
                    throw null;
                }else {
                    // A fresh dialog is built on each click from taskCenter.activity rather than
                    // from this listener's own activity field.
                    new DividendDialog(taskCenter.activity, true).show();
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
                    taskCenter.showWithdrawReward1Dialog();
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
                    // The action handed to watchVideo is read from the task center at click time,
                    // so later changes to that field take effect.
                    taskCenter.watchVideo(taskCenter.withdrawReward001Action);
                }
                return;
            }
        }
    }

    public TaskDialogClickListener(TestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
