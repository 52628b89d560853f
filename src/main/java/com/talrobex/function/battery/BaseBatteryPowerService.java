/*
 * Runs a service that shows and refreshes a battery notification. onStartCommand reads
 * key_battery_power_change: 101 queues message 100 on the handler, and 100 clears pending messages
 * and leaves the foreground state. The handler answers 100 or 101 by handing a BatteryNotifyTask
 * to UiThreads.execute2 and scheduling 101 a minute later, so the notification repeats until a 100
 * request or onDestroy clears the queue. On Android O and later, a screen-on receiver registered
 * in onCreate and removed in onDestroy calls the subclass's onScreenOn. appendNotifyText builds
 * highlighted duration text.
 */
package com.talrobex.function.battery;

import ad.AdLog;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talrobex.function.R;

import batterymonitor.BatteryRecordDaoProvider;
import batterymonitor.BatteryNotifyTask;

import app.concurrent.ThreadPools;
import app.concurrent.UiThreads;

import logging.Logger;

import java.math.BigDecimal;

/**
 * 电量监控 service
 */
public abstract class BaseBatteryPowerService extends Service {

    public static final int DEFAULT_FLAG = 0;

    public abstract int getNotifyId();

    public abstract String getChannelId();

    public abstract int getNotifyIcon();

    public abstract Intent getContentIntent();

    /**
     * Appends one duration line to sb. str is a number of minutes, and subStr is filled into the
     * chosen string resource. The number's digits and subStr are passed as index ranges to
     * AdLog.highlight with the yellow color. The number is taken to start at character 2 of the
     * formatted text, so each resource needs two characters before it. str must parse as a number,
     * or BigDecimal or Integer.valueOf throws.
     */
    public final void appendNotifyText(SpannableStringBuilder sb, String str, String subStr,
            int oneHour, int hourMimute,
            int minute, int formatHourMinute) {
        // Fractional values are truncated toward zero, so "45.8" becomes "45". They always use the
        // formatHourMinute resource, whatever their size.
        if (str.contains(".")) {
            // 带小数点
            BigDecimal bigDecimal = new BigDecimal(str);
            // 小数点后保留0位
            BigDecimal newValue = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
            final String saveStr = String.valueOf(newValue.intValue());
            final String formatStr = getString(formatHourMinute, saveStr, subStr);
            int index = formatStr.indexOf(subStr);
            sb.append(AdLog.highlight(formatStr,
                    ContextCompat.getColor(getApplicationContext(), R.color.color_powerMonitorNotify_yellow),
                    2, saveStr.length() + 2, index, index + subStr.length()));
        } else {
            final int intVale = Integer.valueOf(str);
            // Whole values under 60 use the minute resource. For example, "45" is highlighted from
            // 2 to 2 + 2 = 4.
            if (intVale < 60) {
                final String formatStr = getString(minute, str, subStr);
                int index = formatStr.indexOf(subStr);
                sb.append(AdLog.highlight(formatStr,
                        ContextCompat.getColor(getApplicationContext(), R.color.color_powerMonitorNotify_yellow),
                        2, str.length() + 2, index, index + subStr.length()));
            } else if (intVale == 60) {
                // Exactly 60 reads as one hour, with the highlight covering the single digit from
                // 2 to 3.
                final String formatStr = getString(oneHour, String.valueOf(1), subStr);
                int index = formatStr.indexOf(subStr);
                sb.append(AdLog.highlight(formatStr,
                        ContextCompat.getColor(getApplicationContext(), R.color.color_powerMonitorNotify_yellow),
                        2, 3, index, index + subStr.length()));
            } else {
                // Larger values split into hours and leftover minutes, so 135 gives 2 and 15. The
                // minute digits are found by searching for the minute count followed by 分, so that
                // resource must contain that character right after the number.
                int hour = intVale / 60;
                int minuteNum = intVale - hour * 60;
                final String formatStr = getString(hourMimute, String.valueOf(hour), String.valueOf(minuteNum), subStr);
                int minuteIndex = formatStr.indexOf(minuteNum + "分");
                int index = formatStr.indexOf(subStr);
                sb.append(AdLog.highlight(formatStr,
                        ContextCompat.getColor(getApplicationContext(), R.color.color_powerMonitorNotify_yellow),
                        2, String.valueOf(hour).length() + 2,
                        minuteIndex, minuteIndex + String.valueOf(minuteNum).length(),
                        index, index + subStr.length()));
            }
        }
    }


    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the service,
     * which for a Service is the main thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                case 101:
                    Looper looper = UiThreads.looper;
                    logDebug("showNotifyAndDelay2show", ThreadPools.getFrameworkPool().toString());
                    UiThreads.execute2(new BatteryNotifyTask(BaseBatteryPowerService.this, msg.what));

                    // Clearing first keeps at most one refresh pending, so repeated start requests
                    // do not stack timers.
                    handler.removeCallbacksAndMessages(null);
                    // The notification is shown again a minute later, with the new reading.
                    handler.sendEmptyMessageDelayed(101, 60 * 1000L);
                    return true;

                default:
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // The service is started only; binding is not supported.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The receiver is registered only on O and later, matching the guarded unregister in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        }
    }

    @Override
    public final void onDestroy() {
        // Stops the repeating refresh before the battery record store is closed.
        handler.removeCallbacksAndMessages(null);
        BatteryRecordDaoProvider.get().close();
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Unregister failures are logged and ignored, so destruction completes.
            try {
                unregisterReceiver(screenOnReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra reads as 0 and matches neither case.
            final int what = intent.getIntExtra("key_battery_power_change", DEFAULT_FLAG);
            logDebug("onStartCommand: ", what);
            switch (what) {
                // 101 restarts the cycle at once: clearing the queue and sending 100 shows the
                // notification now, and the handler then schedules the next 101.
                case 101:
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(100);
                    break;

                // 100 stops the cycle and removes the foreground notification.
                case 100:

                    handler.removeCallbacksAndMessages(null);
                    stopForeground(true);
                    break;

                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public abstract void onScreenOn();

    public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenOn();
        }
    };

    /**
     * Logs under the tag BatteryPowerService at error level, whatever the message.
     */
    public final void logDebug(Object... message) {
        Logger.e("BatteryPowerService", message);
    }
}
