/*
 * Shows today's battery state live: level, temperature, voltage, an estimated remaining capacity
 * and today's battery line. A receiver for battery-changed and power connect or disconnect
 * broadcasts refreshes the text 200 ms later and reloads today's line on a new thread. While
 * charging, a handler loop steps displayLevel once a second to animate the battery icon, and it
 * stops when charging ends or the activity is destroyed. Subclasses supply the guide shown on back
 * and the right navigation action.
 */
package com.talrobex.function.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.battery.view.BatteryLineView;

import app.battery.BatteryCapacityDialog;
import app.battery.BatteryLineLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.core.AppGlobals;

import app.util.BatteryInfo2;

import app.prefs2.Prefs;

/**
 * 充电详情.
 */
public abstract class BaseMonitorBatteryInfoActivity extends BaseBatteryLineActivity implements View.OnClickListener {
    public static final int UNSET_VALUE = 0;

    /**
     * Any message runs refreshLevel, which posts message 100 again a second later, so a single
     * message keeps the charging animation ticking.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            refreshLevel();
            return false;
        }
    });

    /**
     * -1 means the animation has not started; the first tick copies the real level into it.
     */
    public int displayLevel = -1;
    public int batteryLevel;
    /**
     * True while the charging loop runs, so refreshBatteryInfo does not start a second loop.
     */
    public boolean monitoring;

    public ImageView thunderImage;
    public ImageView powerImage;
    public TextView powerText;
    public TextView temperatureText;
    public TextView mahText;
    public BatteryLineView batteryLineView;

    /**
     * Battery-changed is a sticky broadcast, so registering the receiver also delivers the current
     * state at once.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBatteryInfo();
                    // Today's line is read again so it ends at the new reading.
                    new Thread(new BatteryLineLoader(BaseMonitorBatteryInfoActivity.this, day)).start();
                }
            }, 200);
        }
    };

    public final void refreshLevel() {
        // Levels above 100 skip the animation, and the loop is not re-posted.
        if (batteryLevel > 100) {
            return;
        }
        monitoring = true;
        if (displayLevel == -1) {
            displayLevel = batteryLevel;
        }

        powerImage.setImageResource(getPowerIcon(displayLevel));

        // Steps the icon upward and wraps back; at a real level of 45 the icon shows 45, 65, 85,
        // 95, then 105 exceeds 100 and the cycle restarts at 45.
        if (displayLevel >= 80) {
            displayLevel += 10;
        } else {
            displayLevel += 20;
        }
        if (displayLevel > 100) {
            displayLevel = batteryLevel;
        }

        // The message id 100 is what refreshBatteryInfo removes to stop the loop.
        handler.sendEmptyMessageDelayed(100, 1000);

    }


    public final int getPowerIcon(int level) {
        int img = R.drawable.icon_battery_power_five;

        // Bands: 0–10, 11–30, 31–50, 51–70 and 71–90 each get their own icon; anything else,
        // including above 90 or below 0, keeps the default full icon.
        if (level > -1 && level <= 10) {
            img = R.drawable.icon_battery_powe_zore;
        } else if (level > 10 && level <= 30) {
            img = R.drawable.icon_battery_powe_one;
        } else if (level > 30 && level <= 50) {
            img = R.drawable.icon_battery_powe_two;
        } else if (level > 50 && level <= 70) {
            img = R.drawable.icon_battery_powe_there;
        } else if (level > 70 && level <= 90) {
            img = R.drawable.icon_battery_powe_four;
        }
        return img;
    }

    public final void refreshBatteryInfo() {
        int level = BatteryInfo2.getBatteryLevelPercent();

        powerText.setText(getString(R.string.battery_powerUnitReplace, String.valueOf(level)));
        temperatureText.setText(getString(R.string.battery_temperatureUnitReplace, String.valueOf(BatteryInfo2.getBatteryTemperature())));

        // Stored before refreshLevel so the first animation tick starts from the new reading.
        batteryLevel = level;

        if (BatteryInfo2.isCharging()) {
            if (!monitoring) {
                refreshLevel();
            }
            thunderImage.setVisibility(View.VISIBLE);
        } else {
            // Stops the loop: resetting displayLevel makes the next charge start from the real
            // level, and pending ticks are dropped.
            displayLevel = -1;
            monitoring = false;
            handler.removeMessages(100);

            powerImage.setImageResource(getPowerIcon(level));
            thunderImage.setVisibility(View.GONE);
        }
        // The capacity the user entered (stored as a double string), scaled by the level; without
        // one the text asks for it.
        String capacity = Prefs.getPreferences("batteryMonitor").getString("sp_user_self_record_capacity", null);
        if (capacity == null) {
            mahText.setText(R.string.battery_capacity_unset);
        } else {
            // A stored capacity of 4000 at 50% gives round(4000 * 50 / 100) = 2000.
            mahText.setText(getString(R.string.battery_mahUnitReplace,
                    String.valueOf(Math.round(Double.parseDouble(capacity) * level / 100))));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both capacity texts open the capacity dialog; confirming refreshes the text so the new
        // capacity shows.
        if (viewId == R.id.batteryMonitorToday_txt_mah || viewId == R.id.batteryMonitorToday_txt_DesMah) {
            int tipId = R.string.battery_no_capacity_tip;
            final BatteryCapacityDialog dialog = new BatteryCapacityDialog(this);
            dialog.tipResId = tipId;
            dialog.confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshBatteryInfo();
                }
            };
            dialog.show();
        } else if (viewId == R.id.batteryMonitorToday_txt_todayPowerCheckMore) {
            startActivity(new Intent(this, BatteryHistoryActivity.class));
        }
    }

    @Override
    public final void onDestroy() {
        // Stops the charging loop and drops queued work before unregistering the receiver
        // registered in onPrivacyAccepted.
        super.onDestroy();
        monitoring = false;
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        super.onPrivacyAccepted(savedInstanceState);
        setContentView(R.layout.activity_monitor_battery_info);
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);
        powerImage = (ImageView) findViewById(R.id.batteryMonitorToday_img_power);
        thunderImage = (ImageView) findViewById(R.id.batteryMonitorToday_img_thunder);
        powerText = (TextView) findViewById(R.id.batteryMonitorToday_txt_power);
        powerText = (TextView) findViewById(R.id.batteryMonitorToday_txt_power);
        TextView voltageText = (TextView) findViewById(R.id.batteryMonitorToday_txt_voltage);
        mahText = (TextView) findViewById(R.id.batteryMonitorToday_txt_mah);
        temperatureText = (TextView) findViewById(R.id.batteryMonitorToday_txt_temperature);
        batteryLineView = (BatteryLineView) findViewById(R.id.batteryMonitorToday_txt_batteryView);
        TextView ruleText = (TextView) findViewById(R.id.batteryMonitorToday_txt_rule);
        // The app's name fills all three placeholders in the rule text.
        String name = AppGlobals.current.name;
        ruleText.setText(getString(R.string.batteryMonitor_rule, name, name, name));
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(batteryReceiver, filter);
        ((NaviBar) findViewById(R.id.batteryMonitorToday_nav)).setListener(new NaviBar.Listener() {
            @Override
            public void onRightClick() {
                onNaviAction();
            }

            @Override
            public void onLeftClick() {
                onBackButtonClick(null);
            }
        });
        findViewById(R.id.batteryMonitorToday_txt_todayPowerCheckMore).setOnClickListener(this);
        Intent batteryIntent = BatteryInfo2.getBatteryIntent();
        int voltage;
        // A raw reading of 4200000 is divided down to 4200, then shown as 4.2 after rounding to
        // one decimal; with no battery intent, 0.0 is shown.
        if (batteryIntent != null) {
            // scale readings reported in larger units down to millivolts
            for (voltage = batteryIntent.getIntExtra("voltage", 0); Math.abs(voltage) > 5500; voltage /= 1000) {
            }
        } else {
            voltage = 0;
        }
        voltageText.setText(getString(R.string.battery_voltageUnitReplace,
                String.valueOf(BigDecimal.valueOf(voltage / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue())));
        // Runs only after every view above is bound, since it writes into them.
        refreshBatteryInfo();
        mahText.setOnClickListener(this);
        findViewById(R.id.batteryMonitorToday_txt_DesMah).setOnClickListener(this);
    }

    @Override
    public final void setLinePoints(ArrayList<BatteryLineView.ChartLine> points) {
        // Same offset reset and redraw as the single-day screen.
        BatteryLineView lineView = batteryLineView;
        lineView.points = points;
        PointF offset = lineView.offset;
        offset.x = 0.0F;
        offset.y = 0.0F;
        lineView.invalidate();
    }

    @Override
    public final String getDefaultDay() {
        // Today's date in the same yyyy-MM-dd form the single-day screen hands to the loader.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    @Override
    public final boolean interceptBack() {
        // The guide is shown only when the stored "need_guide" flag for the current app id is
        // false (the default is true); the activity finishes either way and false is returned.
        boolean showNeedGuide = Prefs.getBoolean("need_guide" + AppGlobals.current.id, true, null);
        if (!showNeedGuide) {
            showGuide();
            overridePendingTransition(R.anim.left_enter_anim, R.anim.right_exit_anim);
        }
        finish();
        return false;
    }

    public abstract void showGuide();

    public abstract void onNaviAction();
}
