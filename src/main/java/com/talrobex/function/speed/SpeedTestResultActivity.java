package com.talrobex.function.speed;

import android.content.Intent;

import app.sdk.SdkHelper;
import app.server.BaseServerRequest;

/**
 * The app's speed test result screen (extra "result_data"); it reports the result to the app's
 * server.
 */
public final class SpeedTestResultActivity extends BaseSpeedTestResultActivity {

    @Override
    public void retest() {
        startActivity(new Intent(this, SpeedTestActivity.class));
        finish();
    }

    @Override
    public BaseServerRequest getReportPage() {
        return SdkHelper.primaryHelper;
    }
}
