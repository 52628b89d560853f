// Stand-in for the TodayStepCounter library's service (com.today.step.lib.TodayStepService); the project calls
// it by the obfuscated names a() (the action of the step broadcast) and b(context) (may the service count steps).
// As a foreground service it reads the step-counter sensor (steps since boot), turns that into today's steps,
// stores them for StepProvider and broadcasts them to this app with the int extra "step".
package com.today.step.lib;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class TodayStepService extends Service implements SensorEventListener {
    private static final String ACTION_STEP = "com.today.step.lib.ACTION_TODAY_STEP";
    private static final String CHANNEL_ID = "today_step";
    private static final int NOTIFICATION_ID = 0x5e9;

    private SensorManager sensorManager;

    /** The action of the broadcast that carries today's steps. */
    public static String a() {
        return ACTION_STEP;
    }

    /** True when the service may count: from Android 10 on it needs the activity-recognition permission. */
    public static boolean b(Context context) {
        return Build.VERSION.SDK_INT < 29
                || context.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, notification(StepProvider.a(this)));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter == null) {
            Log.w("TodayStepService", "no step counter sensor");
            stopSelf();
            return;
        }
        sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        send(StepProvider.a(this));
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int steps = record((long) event.values[0]);
        send(steps);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, notification(steps));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stores the sensor reading and returns today's steps. */
    private int record(long counter) {
        SharedPreferences sp = StepProvider.prefs(this);
        String day = StepProvider.today();
        int steps = sp.getInt(StepProvider.KEY_STEPS, 0);
        long last = sp.getLong(StepProvider.KEY_LAST, -1);
        long base = sp.getLong(StepProvider.KEY_BASE, counter);
        if (last < 0) {
            // First reading ever: what the counter held before belongs to no known day.
            base = counter;
        } else if (!day.equals(sp.getString(StepProvider.KEY_DAY, null))) {
            // First reading of a new day: steps since the last reading count for today; after a restart, all of them.
            base = last <= counter ? last : 0;
        } else if (counter < last) {
            // The counter restarted with the phone: today's steps go on from the stored count.
            base = -steps;
        }
        steps = (int) (counter - base);
        sp.edit().putString(StepProvider.KEY_DAY, day).putLong(StepProvider.KEY_BASE, base)
                .putLong(StepProvider.KEY_LAST, counter).putInt(StepProvider.KEY_STEPS, steps).apply();
        return steps;
    }

    private void send(int steps) {
        sendBroadcast(new Intent(ACTION_STEP).setPackage(getPackageName()).putExtra("step", steps));
    }

    private Notification notification(int steps) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "计步", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("今日 " + steps + " 步")
                .setOngoing(true)
                .build();
    }
}
