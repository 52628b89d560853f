/*
 * Base screen for the speed test. Once privacy is accepted it inflates the layout, binds the
 * dashboard, the readouts and the action button, and creates the NetworkProbe. A click starts a
 * test only when none is running and a network is connected; on a non-Wi-Fi connection it shows a
 * confirmation dialog instead. onStop halts the probe's queries and, while autoReset is true,
 * animates the pointer and button progress back to zero and clears the readouts. onDestroy also
 * releases the probe and drops the reference.
 */
package com.talrobex.function.speed;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.netprobe.NetworkProbe;

import app.toast.ToastUtils;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.speed.view.SpeedTestButton;
import com.talrobex.function.speed.view.SpeedTestDashboardView;

import network.NetworkUtils;

import speedtest.SpeedTestCallback;

import ui.dialog.speedtest.FifthGStartDialog;

public abstract class BaseSpeedTestActivity extends BaseFrameActivity implements View.OnClickListener {

    public SpeedTestDashboardView dashboardView;
    public TextView delayText;
    public TextView uploadSpeedText;
    public TextView downloadSpeedText;
    public SpeedTestButton actionButton;

    public NetworkProbe speedTester;

    /**
     * While true, onStop returns the dashboard, button and readouts to their idle state.
     */
    public boolean autoReset = true;
    /**
     * Guards against starting a second test; this class only ever sets it to true.
     */
    public boolean testing = false;

    @Override
    public void onClick(View v) {
        if (!testing) {
            // With no connection at all, a toast is shown and no test starts.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showResId(R.string.net_test_network_error);
            } else if (!NetworkUtils.isWifiConnected()) {
                // On a non-Wi-Fi connection the dialog decides whether to go on, and its callback
                // gets this activity.
                new FifthGStartDialog(this, new SpeedTestCallback(this)).show();
            } else {
                if (!testing) {
                    testing = true;
                    // The test begins with the operator query; setting testing first makes later
                    // clicks do nothing.
                    speedTester.startOperatorQuery();
                }

            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing true also releases the probe, which is then nulled so later releaseTester calls
        // skip it.
        releaseTester(true);
        speedTester = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passing false stops the queries and tests but keeps the probe for when the activity
        // comes back.
        releaseTester(false);
        if (autoReset) {
            // 指针转回起点
            SpeedTestDashboardView dashboard = dashboardView;
            // An existing animator is cancelled and reused; otherwise a 200 ms linear rotation
            // animator is built once and stored on the dashboard.
            if (dashboard.pointerAnimator != null) {
                dashboard.pointerAnimator.cancel();
            } else {
                View pointer = dashboard.pointerImage;
                dashboard.pointerAnimator = ObjectAnimator.ofFloat(pointer, View.ROTATION, pointer.getRotation(), 0.0F);
                dashboard.pointerAnimator.setDuration(200L);
                dashboard.pointerAnimator.setInterpolator(new LinearInterpolator());
            }
            // The start value is re-read from the pointer's current rotation, so a reused animator
            // sweeps from wherever the pointer stopped back to zero.
            dashboard.pointerAnimator.setFloatValues(dashboard.pointerImage.getRotation(), 0.0F);
            dashboard.pointerAnimator.start();
            dashboardView.setRealTimeSpeed("");
            // 按钮进度归零
            actionButton.progressAnimator.cancel();
            // Progress animates from its current value down to zero.
            actionButton.progressAnimator.setFloatValues(actionButton.progress, 0.0F);
            actionButton.progressAnimator.start();
            delayText.setText("--");
            downloadSpeedText.setText("--");
            uploadSpeedText.setText("--");
            actionButton.setText(R.string.net_test_start_test);
        }
    }


    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        setContentView(R.layout.activity_network_speed_test);
        //沉浸式状态栏
        setStatusBarColor2(0xFF0232AA);
        NaviBar naviBar = findViewById(R.id.navi_bar);
        findViewById(R.id.root_view);
        dashboardView = findViewById(R.id.dashboard_view);
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);
        delayText = findViewById(R.id.tv_delay);
        actionButton = findViewById(R.id.btn_action);

        actionButton.setOnClickListener(this);

        // speedTester stays null until this runs; releaseTester checks for that.
        speedTester = new NetworkProbe();
    }

    /**
     * Stops the operator query, then the ping test, then the speed test, and releases the probe
     * only when destroyed is true; does nothing if the probe is null.
     */
    public final void releaseTester(boolean destroyed) {
        if (speedTester != null) {
            //停止
            speedTester.stopOperatorQuery();
            speedTester.stopPingTest();
            speedTester.stopSpeedTest();
            if (destroyed) {
                speedTester.release();
            }
        }
    }
}
