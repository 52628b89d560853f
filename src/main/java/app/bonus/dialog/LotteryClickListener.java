package app.bonus.dialog;

import android.view.View;

import com.talrobex.motionpro.business.store.HomeFragment;
import com.talrobex.motionpro.business.store.StoreMainActivity;
import com.talrobex.motionpro.business.web.BrowserFragment;

import lottery.dialog.BaseResultDialog;

/**
 * Click handler shared by several screens; {@code kind} selects the action on {@code target}.
 */
public final class LotteryClickListener implements View.OnClickListener {
    /**
     * kind is fixed at construction and must match target's class. Each case casts target, so a
     * mismatch throws ClassCastException on click.
     */
    public final Object target;
    public final int kind;

    public LotteryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 10:
                {
                    // The store home tab's "去授权": the step permission's guide, then the system
                    // request.
                    HomeFragment fragment = (HomeFragment) target;
                    ((StoreMainActivity) fragment.requireActivity()).checkStepPermission(true);
                    return;
                }
            case 16:
                {
                    // The browser's download dialog (an APK link without Wi-Fi): download now.
                    BrowserFragment fragment = (BrowserFragment) target;
                    fragment.naviBar.dismiss();
                    fragment.downloadApk();
                    return;
                }
            // Kind 1, the result dialogs' collect button: the waiting result flow goes on and the
            // dialog closes.
            default:
                {
                    BaseResultDialog dialog = (BaseResultDialog) target;
                    dialog.resumeWaiting();
                    dialog.dismiss();
                    return;
                }
        }
    }
}
