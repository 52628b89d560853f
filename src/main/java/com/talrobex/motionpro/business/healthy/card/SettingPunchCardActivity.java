package com.talrobex.motionpro.business.healthy.card;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import app.prefs2.Prefs;

/**
 * Settings of a punch card ("extra_type", 0 = drink): the reminder switch, kept in Prefs.
 */
public class SettingPunchCardActivity extends BaseFrameActivity {

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        super.onPrivacyAccepted(savedInstanceState);
        setContentView(R.layout.activity_punch_card_setting);
        final String key = "sp_health_punch_remind_" + getIntent().getIntExtra("extra_type", 0);
        ((NaviBar) findViewById(R.id.navi_bar)).setTitle(getString(R.string.task_setting_drink));
        ((TextView) findViewById(R.id.task_setting_title)).setText(R.string.task_setting_drink_title);
        ((TextView) findViewById(R.id.task_setting_des)).setText(R.string.task_setting_drink_description);
        CheckBox check = findViewById(R.id.task_setting_check);
        check.setChecked(Prefs.getBoolean(key, false, null));
        check.setOnCheckedChangeListener((button, checked) -> Prefs.putBoolean(key, checked, null));
    }
}
