/*
 * Result screen for a finished speed test. It reads a SpeedTestResultData parcel from the
 * launching intent, posts it asynchronously to the server under a fixed tag, and fills the text
 * views, the two time estimates and the speed charts. Subclasses supply the request page and the
 * retest action behind the retest button. If the intent carries no result, the views stay unfilled
 * and nothing is posted. onDestroy cancels that tag.
 */
package com.talrobex.function.speed;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.server.BaseServerRequest;
import app.server.ServerHttpClient;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.speed.data.SpeedTestResultData;
import com.talrobex.function.speed.view.SpeedSheetView;

import java.math.BigDecimal;
import java.util.Locale;

import speedtest.SpeedResultReporter;

public abstract class BaseSpeedTestResultActivity extends BaseFrameActivity implements View.OnClickListener {

    public TextView operatorText;
    public TextView locationText;
    public TextView netSpeedDescText;
    public TextView downloadDataText;
    public TextView uploadDataText;
    public TextView downloadMbText;
    public TextView uploadMbText;
    public TextView pingDelayText;
    public TextView pingShakeText;
    public TextView pingLostText;
    public TextView bandWidthText;
    public TextView gameDelayText;
    public TextView netStabilityText;
    public TextView videoDescText;
    public TextView downloadVideoText;
    public TextView fileDescText;
    public TextView uploadFileText;
    public ConstraintLayout videoLayout;
    public ConstraintLayout fileLayout;
    public SpeedSheetView downloadSheet;
    public SpeedSheetView uploadSheet;

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        setContentView(R.layout.activity_network_speed_test_result);

        setStatusBarColor2(0xFF0232AA);

        NaviBar naviBar = findViewById(R.id.navi_bar);
        operatorText = findViewById(R.id.tv_operator);
        locationText = findViewById(R.id.tv_location);
        netSpeedDescText = findViewById(R.id.tv_net_speed_desc);
        downloadDataText = findViewById(R.id.tv_download_data);
        downloadMbText = findViewById(R.id.tv_download_mb);
        uploadDataText = findViewById(R.id.tv_upload_data);
        uploadMbText = findViewById(R.id.tv_upload_mb);
        pingDelayText = findViewById(R.id.tv_ping_delay);
        pingShakeText = findViewById(R.id.tv_ping_shake);
        pingLostText = findViewById(R.id.tv_ping_lost);
        bandWidthText = findViewById(R.id.tv_band_width);
        gameDelayText = findViewById(R.id.tv_game_delay_time);
        netStabilityText = findViewById(R.id.tv_net_stability_desc);
        videoDescText = findViewById(R.id.tv_video_desc);
        downloadVideoText = findViewById(R.id.tv_download_video);
        fileDescText = findViewById(R.id.tv_file_desc);
        uploadFileText = findViewById(R.id.tv_upload_file);
        videoLayout = findViewById(R.id.ctl_video);
        fileLayout = findViewById(R.id.ctl_file);
        downloadSheet = findViewById(R.id.sheet_download_speed);
        uploadSheet = findViewById(R.id.sheet_upload_speed);

        findViewById(R.id.btn_retest).setOnClickListener(this);

        SpeedTestResultData result = getIntent().getParcelableExtra("result_data");
        if (result != null) {
            // Posted with the same tag that onDestroy cancels; the reporter gets this activity and
            // the result.
            ServerHttpClient.postAsync("IosNetWorkSpeedPointIn", getReportPage(), new SpeedResultReporter(this, result));
            operatorText.setText(result.provider);
            // Province and city are joined with no separator.
            locationText.setText(String.format("%s%s", result.province, result.city));

            // Byte counts become MB by dividing by 1024 twice; for example, 5242880 bytes passes
            // 5.0 into the string's placeholder.
            downloadDataText.setText(getString(R.string.net_test_download_size, result.downloadBytes / 1024.0 / 1024.0));
            // Averages are printed with two decimals in the default locale, with no unit added
            // here.
            downloadMbText.setText(String.format(Locale.getDefault(), "%.2f", result.downloadAverage));
            uploadDataText.setText(getString(R.string.net_test_upload_size, result.uploadBytes / 1024.0 / 1024.0));
            uploadMbText.setText(String.format(Locale.getDefault(), "%.2f", result.uploadAverage));

            // The same latency text is reused for the game delay row.
            String delayTime = getString(R.string.net_test_delay_time_unit, result.pingLatency);
            pingDelayText.setText(delayTime);
            pingShakeText.setText(getString(R.string.net_test_delay_time_unit, result.pingJitter));
            pingLostText.setText(getString(R.string.net_test_percent_format, result.pingLossPercent));
            bandWidthText.setText(Html.fromHtml(getString(R.string.net_test_band_width_desc, result.status)));
            gameDelayText.setText(delayTime);
            // Stability is banded on latency: up to 30 gives 极佳, up to 100 gives 正常, up to 300
            // gives 较差, and anything above gives 很差; for example, 120 gives 较差.
            netStabilityText.setText(
                    result.pingLatency <= 30 ? "极佳" :
                            result.pingLatency <= 100 ? "正常" :
                                    result.pingLatency <= 300 ? "较差" : "很差"
            );

            //预估下载时间
            //单位 KB/s
            double jitterVideo = result.downloadBytesPerSecond / 1024.0;
            // Above 1024 KB/s the rate is shown in MB/s, otherwise in KB/s, rounded half-up to two
            // decimals either way. For example, 2097152 B/s is 2048 KB/s, which shows as 2.00 MB/s
            // and gives 500 / 2 = 250 s, shown as 5分钟.
            if (jitterVideo > 1024) {
                double downloadVideoData = new BigDecimal(jitterVideo / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A rate that rounds to 0.00 hides the video row.
                if (downloadVideoData > 0) {
                    videoLayout.setVisibility(View.VISIBLE);
                    videoDescText.setText(getString(R.string.net_test_download_video, formatDuration(downloadVideoData, 500.0)));
                    downloadVideoText.setText(getString(R.string.net_test_download_speed_desc, downloadVideoData, "MB/s"));
                } else {
                    videoLayout.setVisibility(View.GONE);
                }
            } else {
                double downloadVideoData = new BigDecimal(jitterVideo).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (downloadVideoData > 0) {
                    videoLayout.setVisibility(View.VISIBLE);
                    // formatDuration expects MB/s, so the KB/s value is divided by 1024; for
                    // example, 512 KB/s becomes 0.5 and 500 / 0.5 = 1000 s, shown as 17分钟.
                    videoDescText.setText(getString(R.string.net_test_download_video, formatDuration((downloadVideoData / 1024), 500.0)));
                    downloadVideoText.setText(getString(R.string.net_test_download_speed_desc, downloadVideoData, "KB/s"));
                } else {
                    videoLayout.setVisibility(View.GONE);
                }
            }
            // Upload follows the same KB/s versus MB/s banding, but estimates a 100 MB file.
            double listLoss = result.uploadBytesPerSecond / 1024.0;
            if (listLoss > 1024) {
                double uploadFileData = new BigDecimal(listLoss / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (uploadFileData > 0) {
                    fileLayout.setVisibility(View.VISIBLE);
                    // For example, 2.00 MB/s gives 100 / 2 = 50 s, shown as 50秒.
                    fileDescText.setText(getString(R.string.net_test_upload_file, formatDuration(uploadFileData, 100.0)));
                    uploadFileText.setText(getString(R.string.net_test_upload_speed_des, uploadFileData, "MB/s"));
                } else {
                    fileLayout.setVisibility(View.GONE);
                }
            } else {
                double uploadFileData = new BigDecimal(listLoss).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A rate that rounds to 0.00 hides the file row.
                if (uploadFileData > 0) {
                    fileLayout.setVisibility(View.VISIBLE);
                    fileDescText.setText(getString(R.string.net_test_upload_file, formatDuration((uploadFileData / 1024), 100.0)));
                    uploadFileText.setText(getString(R.string.net_test_upload_speed_des, uploadFileData, "KB/s"));
                } else {
                    fileLayout.setVisibility(View.GONE);
                }
            }

            // The per-sample speed lists go to the two chart views.
            downloadSheet.setSpeeds(result.downloadSamples);
            uploadSheet.setSpeeds(result.uploadSamples);

        }
    }


    /**
     * speed is in MB/s and data in MB, and the seconds truncate toward zero. Under a minute it
     * prints seconds; under an hour it prints minutes rounded up, so 61 s gives 2分钟.
     */
    public final String formatDuration(double speed, double data) {
        int second = (int) (data / speed);
        if (second < 60) {
            return String.format(Locale.getDefault(), "%d秒", second);
        } else if (second < 60 * 60) {
            int minute = second / 60 + (second % 60 == 0 ? 0 : 1);
            return String.format(Locale.getDefault(), "%d分钟", minute);
        } else {
            // Whole hours come first, and the leftover seconds within the hour go into minute.
            int hour = second / 3600;
            int minute = second % 3600;
            // second2 is the leftover divided by 60, plus one when the leftover is zero or not a
            // whole minute; for example, 3700 s gives 1 hour with 100 left, so 1 + 1 = 2, and 3600
            // s gives 1小时1分钟.
            int second2 = minute / 60 + (minute == 0 || minute % 60 != 0 ? 1 : 0);
            return String.format(Locale.getDefault(), "%d小时%d分钟", hour, second2);
        }
    }

    /**
     * Run by onClick, which only the retest button is wired to here.
     */
    public abstract void retest();

    @Override
    public void onClick(View v) {
        retest();
    }

    /**
     * Sent with the report post each time a result is present in onPrivacyAccepted.
     */
    public abstract BaseServerRequest getReportPage();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag the report post used, so a pending report is dropped once the
        // screen goes away.
        ServerHttpClient.cancelAll("IosNetWorkSpeedPointIn");
    }
}
