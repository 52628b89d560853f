/*
 * Shows a full-screen charging popup that can appear over the lock screen, with the clock, the
 * date, the battery temperature and the charge level. onPrivacyAccepted sets the window flags and
 * runs the subclass's setupLayout before inflating the layout. It then builds the formats,
 * animation and filter, binds views, and registers batteryReceiver for time-tick and
 * battery-changed broadcasts. The receiver and onResume both feed updateTimeInfo and
 * updateBatteryInfo, which ends in the onBatteryUpdated hook; onResume also schedules
 * refreshPeriodically. Swipes close the popup unless the settings panel holds child views, in
 * which case touches and the back key go to that panel instead.
 */
package com.talrobex.function.chargepop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;

import analytics.StatManager;

import app.concurrent.UiThreads;

import chargepop.ChargeCloseClickListener;
import chargepop.ChargePopSettingView;
import chargepop.ChargeSettingClickListener;

import app.core.AppGlobals;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

import app.prefs2.Prefs;

import app.util.BatteryInfo2;

public abstract class BaseChargePopActivity extends BaseFrameActivity {

    public static final int FLAG_ON = 0;

    /**
     * 充电动画是否已开始
     */
    public boolean animationStarted = false;

    /**
     * 时间显示
     */
    public TextView timeView;

    /**
     * 日期显示
     */
    public TextView dayView;

    /**
     * 电池充电图标
     */
    public ImageView chargeAnimImage;
    /**
     * 充电图标动画
     */
    public Animation chargeAnimation;
    /**
     * 电池当前温度显示
     */
    public TextView temperatureView;
    /**
     * 电池当前充电状态与电量显示
     */
    public TextView capacityView;

    public ViewGroup adContainer;
    /**
     * 充电设置界面
     */
    public ChargePopSettingView settingPanel;

    /**
     * 时间显示格式化
     */
    public SimpleDateFormat timeFormat;
    /**
     * 日期显示格式化
     */
    public SimpleDateFormat dateFormat;

    /**
     * 时间与电池广播接收器的注册意图
     */
    public IntentFilter batteryFilter;
    /**
     * 屏幕手势监听
     */
    public GestureDetector gestureDetector;


    /**
     * 手势监听简单实现
     */
    public final class ChargeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Closes on a fast fling in either axis (over 60 px/s), or on a slow one whose start
            // and end points are more than 80 px apart. For example, points (0,0) and (60,60) are
            // about 84.9 px apart, which closes the popup.
            if (Math.abs(velocityX) > 60 || Math.abs(velocityY) > 60
                    || Math.sqrt(Math.pow(e1.getX() - e2.getX(), 2) + Math.pow(e1.getY() - e2.getY(), 2)) > 80) {
                finish();
            }
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances here are only the movement since the previous onScroll callback, so
            // closing needs one step of more than 60 px, not a long total drag.
            if (Math.abs(distanceX) > 60 || Math.abs(distanceY) > 60) {
                finish();
            }
            return true;
        }
    }
    
    /**
     * 处理电池或者时间广播
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // destroyed is inherited from BaseFrameActivity; returning early keeps a late
            // broadcast from writing into views of a finished page.
            if (destroyed) { // 页面已销毁就不刷新了
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) { // 时间变化
                updateTimeInfo();
            } else if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED)) { // 电池状态变化
                updateBatteryInfo();
            }
        }
    };

    /**
     * Set only after registerReceiver succeeds, so onDestroy skips unregisterReceiver when
     * onPrivacyAccepted never ran; unregistering an unregistered receiver throws
     * IllegalArgumentException.
     */
    public boolean receiverRegistered = false;
    
    /**
     * 页面恢复后延迟执行的刷新任务
     */
    public final Runnable refreshTask = new Runnable() {
        // The same instance is posted in onResume and cancelled in onDestroy, so a pending refresh
        // never runs after destruction.
        @Override
        public final void run() {
            refreshPeriodically();
        }
    };

    @Override
    public final void onBackPressed() {
        // With the settings panel open, onKeyDown consumes the back key first, so this only runs
        // when the panel is empty.
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
    }

    /**
     * 拦截返回键, 设置view显示时先关闭设置view
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // A non-empty panel container means the settings view is open; clearing it and
            // returning true keeps the popup itself on screen.
            if (settingPanel.container.getChildCount() > 0) {
                settingPanel.clearViews();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        // Assigned before setupLayout so that subclass code can already use frameActivity, as the
        // setupLayout contract states.
        frameActivity = this;

        Logger.log("GeneralAdManager", "ChargePopActivity onCreate()");
        //初始化窗口属性
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The flags are OR-ed into the existing attributes, so flags that are already set are
            // kept.
            lp.flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On API 27 and above, setShowWhenLocked is looked up by reflection on the runtime
            // class and called with true; any failure is swallowed, leaving only the window flags
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                Method mShowWhenLocked = null;
                try {
                    mShowWhenLocked = Class.forName(this.getClass().getName()).getMethod("setShowWhenLocked", boolean.class);
                    if (mShowWhenLocked != null) {
                        mShowWhenLocked.setAccessible(true);
                        mShowWhenLocked.invoke(this, true);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs before setContentView, so subclass code sees the window before inflation and before
        // any view field below is assigned.
        setupLayout();
        try {
            setContentView(R.layout.activity_charge_pop);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        //初始化动画资源和广播
        timeFormat = new SimpleDateFormat(getString(R.string.time_format), Locale.getDefault());
        dateFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.getDefault());
        chargeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.battery_charge_rotate);
        // One filter covers both actions: ACTION_TIME_TICK arrives once a minute and
        // ACTION_BATTERY_CHANGED on each battery update.
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_TIME_TICK);
        gestureDetector = new GestureDetector(this, new ChargeGestureListener());

        //初始化界面元素
        timeView = findViewById(R.id.tv_time);
        dayView = findViewById(R.id.tv_day);
        chargeAnimImage = findViewById(R.id.iv_charge_anim);
        temperatureView = findViewById(R.id.tv_temperature);
        capacityView = findViewById(R.id.tv_battery_capacity);
        TextView showAppNameView = findViewById(R.id.tv_ad_show_app_name);
        findViewById(R.id.ib_options).setOnClickListener(new ChargeSettingClickListener(this));
        findViewById(R.id.tv_view_charging_details).setOnClickListener(new ChargeCloseClickListener(this));

        adContainer = findViewById(R.id.popChargeAdContainer);
        ViewGroup container = findViewById(R.id.charge_setting_parent);
        settingPanel = new ChargePopSettingView(container);
        // Unless the subclass opts in, the view keeps whatever text the layout gives it.
        if (shouldShowAppName()) {
            showAppNameView.setText(AppGlobals.appInfo.appName);
        }
        // Registered only after every view field is assigned, because the receiver writes into
        // those views.
        registerReceiver(batteryReceiver, batteryFilter);
        receiverRegistered = true;

        StatManager.getInstance().report("newbattery", "charge_pop");
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing on stop means the popup comes back without the settings view open.
        settingPanel.clearViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.log("BatteryTAG", "ChargePopActivity onResume()");
        updateTimeInfo();
        updateBatteryInfo();
        // After the immediate refresh, refreshPeriodically runs once, 500 ms later, on each
        // resume.
        UiThreads.postDelayed(refreshTask, 500);
    }

    @Override
    public final void onDestroy() {
        Logger.log("BatteryTAG", "ChargePopActivity onDestroy()");
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(batteryReceiver);
        }
        UiThreads.cancelOnUi(refreshTask);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false while the settings panel has children keeps the gesture detector blind,
        // so a swipe cannot close the popup behind the open panel.
        if (settingPanel.container.getChildCount() > 0) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 子类实现配置，此时已设置好FrameActivity对象，可直接使用
     */
    public abstract void setupLayout();



    public abstract void onPopShown();

    /**
     * 更新时间日期数据
     */
    public final void updateTimeInfo() {
        // A single Date is used for both fields, so the time and the date always describe the same
        // instant.
        Date date = new Date();
        timeView.setText(timeFormat.format(date));
        dayView.setText(dateFormat.format(date));
    }

    /**
     * 电池广播回调的时候电池数据更新，包括温度和电量和动画图
     */
    public final void updateBatteryInfo() {
        float curTemperature = BatteryInfo2.getBatteryTemperature();
        // The hot image is used only above 35.0 when last_cooling_time is more than 300000 ms away
        // from now. For example, at 36.2 with cooling 2 minutes ago the normal image is kept. The
        // default of 0 counts as long ago.
        if (curTemperature > 35.0F
                && Math.abs(Prefs.getLong("last_cooling_time", 0L, null) - System.currentTimeMillis()) > 300000L) { // 温度过高并且还不是降温状态的页面需要设置高温状态的图片
            if (chargeAnimImage != null) {
                chargeAnimImage.setImageResource(R.drawable.battery_charge_anim_bg_high);
            }
        } else {
            if (chargeAnimImage != null) {
                chargeAnimImage.setImageResource(R.drawable.battery_charge_anim_bg_normal);
            }
        }
        // 电池温度显示
        temperatureView.setText(String.valueOf(curTemperature));
        // 开始充电图标动画
        if (!animationStarted) {
            if (chargeAnimImage != null) {
                chargeAnimImage.startAnimation(chargeAnimation);
            }
            animationStarted = true;
        }

        int batteryLevel = BatteryInfo2.getBatteryLevelPercent();
        String info;
        if (BatteryInfo2.isCharging()) { // 充电中
            // While charging, a level of 100 shows the full-charge text instead of a percentage.
            if (batteryLevel < 100) {
                info = getString(R.string.battery_charging, batteryLevel);
            } else {
                info = getString(R.string.battery_charge_full);
            }
            SpannableString builder = new SpannableString(info);
            StyleSpan b = new StyleSpan(Typeface.BOLD);
            builder.setSpan(b, info.indexOf(" "), info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 电池状态显示
            capacityView.setText(info);
            // Only the left compound drawable is set, so the icon reflects charging or
            // discharging.
            capacityView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.battery_charge_charge, 0, 0, 0);
        } else {
            info = getString(R.string.battery_discharging, batteryLevel);
            // 电池状态显示
            capacityView.setText(info);
            capacityView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.battery_charge_discharge, 0, 0, 0);
        }
        // Called after all views are updated, so a subclass reads a consistent screen.
        onBatteryUpdated();
    }

    /**
     * Hook called at the end of every updateBatteryInfo, whether from a broadcast or from
     * onResume.
     */
    public abstract void onBatteryUpdated();


    public abstract boolean shouldShowAppName();

    /**
     * Called once through refreshTask, 500 ms after each onResume.
     */
    public abstract void refreshPeriodically();


}
