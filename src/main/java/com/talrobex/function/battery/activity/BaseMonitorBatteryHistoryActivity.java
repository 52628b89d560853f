/*
 * Shows the battery line of the single day passed under "KEY". The raw extra becomes the title
 * text, while the day handed to the loader is rewritten from dotted to dashed form; loaded points
 * are drawn by setLinePoints.
 */
package com.talrobex.function.battery.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.widget.TextView;

import com.talrobex.function.R;
import com.talrobex.function.battery.view.BatteryLineView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 获取单独一天的数据.
 */
public abstract class BaseMonitorBatteryHistoryActivity extends BaseBatteryLineActivity {
    public BatteryLineView batteryLineView;

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        // The superclass call resolves the day through getDefaultDay before this layout is
        // inflated.
        super.onPrivacyAccepted(savedInstanceState);
        setContentView(R.layout.activity_monitor_battery_history);
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);
        ((TextView) findViewById(R.id.batteryHistoryDay_txt_day)).setText(getIntent().getStringExtra("KEY"));
        batteryLineView = findViewById(R.id.batteryHistoryDay_lineView);
    }

    @Override
    public final boolean interceptBack() {
        finish();
        overridePendingTransition(R.anim.left_enter_anim, R.anim.right_exit_anim);
        return true;
    }

    @Override
    public final String getDefaultDay() {
        // Turns a key in yyyy.MM.dd form into yyyy-MM-dd; when parsing fails the key is kept
        // unchanged.
        day = getIntent().getStringExtra("KEY");
        if (day != null) {

            try {
                day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        .format(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).parse(day));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    @Override
    public final void setLinePoints(ArrayList<BatteryLineView.ChartLine> points) {
        // The pan offset is reset to the origin so the new line is drawn from its start, and
        // invalidate requests the redraw.
        batteryLineView.points = points;
        PointF offset = batteryLineView.offset;
        offset.x = 0.0F;
        offset.y = 0.0F;
        batteryLineView.invalidate();
    }
}
