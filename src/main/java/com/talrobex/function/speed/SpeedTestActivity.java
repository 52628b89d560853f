package com.talrobex.function.speed;

import android.content.Intent;
import android.os.Bundle;

import com.talrobex.function.R;
import com.talrobex.function.speed.data.SpeedTestResultData;

import java.util.Locale;

import app.netprobe.NetworkProbe;
import app.toast.ToastUtils;

/**
 * The app's speed test screen: the probe's samples move the dashboard pointer and the button's
 * progress; the finished result opens the result screen.
 */
public final class SpeedTestActivity extends BaseSpeedTestActivity implements NetworkProbe.Listener {
    /** Dial marks in Mbit/s, evenly spaced MARK_DEGREES apart from rotation 0. */
    public static final int[] MARKS = {0, 20, 50, 100, 200, 500, 1000};
    public static final float MARK_DEGREES = 40F;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (speedTester != null) {
            speedTester.listener = this;
        }
    }

    public static float pointerRotation(double mbits) {
        for (int i = 0; i < MARKS.length - 1; i++) {
            if (mbits < MARKS[i + 1]) {
                return (float) (MARK_DEGREES * (i + (mbits - MARKS[i]) / (MARKS[i + 1] - MARKS[i])));
            }
        }
        return MARK_DEGREES * (MARKS.length - 1);
    }

    @Override
    public void onPingDone(SpeedTestResultData result) {
        delayText.setText(getString(R.string.net_test_delay_time_unit, result.pingLatency));
        actionButton.setText(R.string.net_test_testing);
        dashboardView.setSpeedTitle(getString(R.string.net_test_download_title));
    }

    @Override
    public void onSpeedSample(boolean upload, long bytesPerSecond, float progress) {
        double mbits = bytesPerSecond * 8 / 1000000.0;
        dashboardView.setSpeedTitle(getString(upload ? R.string.net_test_upload_title : R.string.net_test_download_title));
        dashboardView.setRealTimeSpeed(String.format(Locale.getDefault(), "%.2f", mbits));
        dashboardView.pointerImage.setRotation(pointerRotation(mbits));
        // Download fills the first half of the button, upload the second.
        actionButton.progressAnimator.cancel();
        actionButton.progressAnimator.setFloatValues(actionButton.progress, (upload ? 0.5F : 0F) + progress / 2);
        actionButton.progressAnimator.start();
    }

    @Override
    public void onPhaseDone(boolean upload, SpeedTestResultData result) {
        if (upload) {
            uploadSpeedText.setText(String.format(Locale.getDefault(), "%.2f", result.uploadAverage));
        } else {
            downloadSpeedText.setText(String.format(Locale.getDefault(), "%.2f", result.downloadAverage));
        }
    }

    @Override
    public void onFinished(SpeedTestResultData result) {
        testing = false;
        startActivity(new Intent(this, SpeedTestResultActivity.class).putExtra("result_data", result));
    }

    @Override
    public void onFailed() {
        testing = false;
        actionButton.setText(R.string.net_test_start_test);
        ToastUtils.showResId(R.string.net_test_failed);
    }
}
