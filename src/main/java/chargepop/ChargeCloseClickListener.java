/*
 * Ignores rapid repeat taps, otherwise calls the activity's onPopShown.
 */
package chargepop;

import android.view.View;

import com.talrobex.function.chargepop.BaseChargePopActivity;

import app.battery3.AdExtra;

public final class ChargeCloseClickListener implements View.OnClickListener {
    public final BaseChargePopActivity activity;

    public ChargeCloseClickListener(BaseChargePopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AdExtra.isFastClick()) {
            return;
        }
        activity.onPopShown();
    }
}
