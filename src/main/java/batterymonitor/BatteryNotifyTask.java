package batterymonitor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;

import com.talrobex.function.R;
import com.talrobex.function.battery.BaseBatteryPowerService;
import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.model.BatterPowerPoint;

import java.util.ArrayList;
import java.util.Calendar;

import app.util.BatteryInfo2;
import batterydb.BatteryDatabase;
import logging.Logger;

/**
 * Shows the power service's foreground notification: the level, and the minutes left (or, while
 * charging, to full) at the rate of the current run as recorded today.
 */
public final class BatteryNotifyTask implements Runnable {
    public final BaseBatteryPowerService service;
    /** 100 for the show asked by the start intent, 101 for the periodic refresh. */
    public final int what;

    public BatteryNotifyTask(BaseBatteryPowerService service, int what) {
        this.service = service;
        this.what = what;
    }

    @Override
    public void run() {
        Logger.d("BatteryPowerService", "notify " + what);
        int level = BatteryInfo2.getBatteryLevelPercent();
        boolean charging = BatteryInfo2.isCharging();
        long minutes = (long) estimateMinutes(level, charging);
        CharSequence text;
        if (minutes > 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            String subStr = service.getString(R.string.battery_notify_sub);
            if (charging) {
                service.appendNotifyText(sb, String.valueOf(minutes), subStr, R.string.battery_notify_full_one_hour,
                        R.string.battery_notify_full_hour_minute, R.string.battery_notify_full_minute,
                        R.string.battery_notify_full_minute);
            } else {
                service.appendNotifyText(sb, String.valueOf(minutes), subStr, R.string.battery_notify_one_hour,
                        R.string.battery_notify_hour_minute, R.string.battery_notify_minute,
                        R.string.battery_notify_minute);
            }
            text = sb;
        } else {
            text = service.getString(R.string.battery_notify_measuring);
        }
        String channelId = service.getChannelId();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    service.getString(R.string.battery_notify_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, channelId);
        } else {
            builder = new Notification.Builder(service);
        }
        Notification notification = builder.setSmallIcon(service.getNotifyIcon())
                .setContentTitle(service.getString(R.string.battery_notify_title, level))
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(service, 0, service.getContentIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        service.startForeground(service.getNotifyId(), notification);
    }

    /**
     * Minutes per percent over the current run (its first and last reading today) times the
     * percent left to go; 0 when the run has not moved yet.
     */
    public final double estimateMinutes(int level, boolean charging) {
        BatteryRecordDao dao = BatteryRecordDaoProvider.get();
        Calendar today = Calendar.getInstance();
        ArrayList<BatterPowerLine> lines;
        try {
            lines = dao.queryPowerLines(BatteryDatabase.getInstance().openDatabase(),
                    dao.getDayBoundaryMillis(today, true), dao.getDayBoundaryMillis(today, false));
        } finally {
            BatteryDatabase.getInstance().closeDatabase();
        }
        long firstTime = 0;
        long lastTime = 0;
        int firstPower = 0;
        int lastPower = 0;
        if (charging) {
            int runPid = Integer.MIN_VALUE;
            synchronized (dao) {
                for (ContentValues values : dao.cachedRecords) {
                    if (values.getAsInteger("power_charge") <= 0) {
                        continue;
                    }
                    if (values.getAsInteger("pid") != runPid) {
                        runPid = values.getAsInteger("pid");
                        firstTime = values.getAsLong("time");
                        firstPower = values.getAsInteger("power");
                    }
                    lastTime = values.getAsLong("time");
                    lastPower = values.getAsInteger("power");
                }
            }
        } else if (!lines.isEmpty()) {
            ArrayList<BatterPowerPoint> points = lines.get(lines.size() - 1).points;
            firstTime = points.get(0).time;
            firstPower = points.get(0).power;
            lastTime = points.get(points.size() - 1).time;
            lastPower = points.get(points.size() - 1).power;
        }
        int moved = Math.abs(lastPower - firstPower);
        if (moved == 0) {
            return 0;
        }
        double minutesPerPercent = (lastTime - firstTime) / 60000.0 / moved;
        return Math.floor(minutesPerPercent * (charging ? 100 - level : level));
    }
}
