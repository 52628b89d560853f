/*
 * Click listener whose action is chosen by kind, with two shared instances. MONEY_NOT_ENOUGH (kind
 * 0) answers a click with a toast of the money_not_enough string resource.
 */
package lottery;

import android.view.View;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.steps.StepsRedPackageAdapter;

import app.toast.ToastUtils;

public final class RedPackageClickListener implements View.OnClickListener {
    /**
     * This is the only state, and it never changes, so each shared instance can be set on any
     * number of views.
     */
    public final int kind;
    public static final RedPackageClickListener MONEY_NOT_ENOUGH = new RedPackageClickListener(0);
    public static final RedPackageClickListener RED_PACKAGE_CLICK = new RedPackageClickListener(1);

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int dialogType = LotteryNewbieDialog.DIALOG_TYPE;
                ToastUtils.showResId(R.string.money_not_enough);
                return;
            default:
                int viewType = StepsRedPackageAdapter.ReceivedViewHolder.VIEW_TYPE_RECEIVED;
                return;
        }
    }

    public RedPackageClickListener(int kind) {
        this.kind = kind;
    }
}
