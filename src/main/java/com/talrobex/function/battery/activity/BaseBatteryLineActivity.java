/*
 * Keeps the day whose battery line is drawn, restores it across recreation, and on every start
 * runs a BatteryLineLoader for it on a new thread. Subclasses choose the day through getDefaultDay
 * and receive the drawn points through setLinePoints.
 */
package com.talrobex.function.battery.activity;

import android.os.Bundle;
import android.os.Looper;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.battery.view.BatteryLineView;

import app.battery.BatteryLineLoader;

import app.concurrent.UiThreads;

import java.util.ArrayList;

public abstract class BaseBatteryLineActivity extends BaseFrameActivity {
    public String day;

    @Override
    public void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        day = getDefaultDay();
        // The saved day is used only when the subclass supplies no default.
        if (day == null && savedInstanceState != null) {
            day = savedInstanceState.getString("tag_day");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("tag_day", day);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With no day, nothing is loaded and the line stays empty.
        if (day != null) {
            BatteryLineLoader loader = new BatteryLineLoader(this, day);
            Looper looper = UiThreads.looper;
            new Thread(loader).start();
        }
    }

    /**
     * Null makes the activity fall back to the day saved in the instance state.
     */
    public String getDefaultDay() {
        return null;
    }

    public void setLinePoints(ArrayList<BatteryLineView.ChartLine> points) {
    }

    public static final int DEFAULT_VALUE = 0;
}
