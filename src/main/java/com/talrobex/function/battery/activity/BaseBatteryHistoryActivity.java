package com.talrobex.function.battery.activity;

import android.os.Bundle;
import android.view.View;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.function.battery.model.BatterPowerDes;

/**
 * 电池历史记录.
 */
public abstract class BaseBatteryHistoryActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * One day's row in the history list: its charge summary, a fraction in ratio, and the label
     * and value strings shown for it.
     */
    public static final class DayRecord {
        public BatterPowerDes powerDes;
        public double ratio;
        public String label;
        public String value;
    }

    /**
     * Sets the history layout and plays the slide-in animation before anything else runs.
     */
    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        activity = this;
        setContentView(R.layout.activity_battery_history);
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);
        throw null;
    }

    /**
     * Finishes with the reverse of the enter animation and returns true so default back handling
     * is skipped.
     */
    @Override
    public final boolean interceptBack() {
        finish();
        overridePendingTransition(R.anim.left_enter_anim, R.anim.right_exit_anim);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            throw null;
        }
    }
}
