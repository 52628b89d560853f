package androidx.navigation;

import android.view.View;

import com.talrobex.framework.view.HintView;
import com.talrobex.motionpro.business.web.BrowserFragment;

import app.concurrent.UiThreads;

/**
 * Click listener shared by several owners; kind picks what it does. Other areas add their cases.
 */
public final class b_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 12: {
                // StepsDialog: redeem; the step money is withdrawn only once the steps are ready (state 2).
                steps.StepsDialog dialog = (steps.StepsDialog) owner;
                if (app.task.StepsManager.INSTANCE.getWithdrawState() == 2) {
                    coroutines.CoroutineLauncher.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(dialog.activity), null,
                            (scope, continuation) -> app.task.WithdrawCoroutineKt.withdraw(dialog.activity, continuation), 3);
                }
                return;
            }
            case 14: {
                // MineFragment: the "check update" row.
                com.talrobex.motionpro.business.store.MineFragment fragment = (com.talrobex.motionpro.business.store.MineFragment) owner;
                fragment.getDownloadHelper().checkUpdate(fragment.requireContext());
                return;
            }
            case 18: {
                // BrowserFragment: the error hint's retry reloads the page and restarts the timeout.
                BrowserFragment fragment = (BrowserFragment) owner;
                fragment.loadFailed = false;
                fragment.hintView.showHint(HintView.HintType.LOADING);
                fragment.webView.reload();
                UiThreads.cancelOnUi(fragment.timeoutTask);
                UiThreads.postDelayed(fragment.timeoutTask, 10000);
                return;
            }
            default:
                return;
        }
    }
}
