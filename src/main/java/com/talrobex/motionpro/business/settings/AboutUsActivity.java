/*
 * Shows the about page once privacy is accepted: it registers itself as the frame activity, sets
 * the about layout and puts the fixed text v1.0 in the version label.
 */
package com.talrobex.motionpro.business.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.base.BaseFrameActivity;

public class AboutUsActivity extends BaseFrameActivity {
    @SuppressLint("SetTextI18n")
    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_about_us_app_version)).setText("v1.0");
    }
}
