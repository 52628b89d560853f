/*
 * Builds the battery-level chart lines for one day and hands them to the activity on the UI
 * thread. Stored lines for the day come from the record DAO, plus an extra line made of charging
 * records read from the DAO's cachedRecords. When the activity's day is today, a one-point line
 * with the current level is added. Any line whose time span lies inside another line is then
 * dropped. Each remaining point is mapped to x = fractional hour of day and y = level.
 */
package app.battery;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.BatteryManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talrobex.function.R;
import com.talrobex.function.battery.activity.BaseBatteryLineActivity;
import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.model.BatterPowerPoint;
import com.talrobex.function.battery.view.BatteryLineView;

import batterydb.BatteryDatabase;
import batterymonitor.BatteryRecordDao;
import batterymonitor.BatteryRecordDaoProvider;
import app.util.BatteryInfo2;
import app.concurrent.UiThreads;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class BatteryLineLoader implements Runnable {
    public final BaseBatteryLineActivity activity;
    /**
     * Expected as "yyyy-MM-dd". When it is empty or null, the database is skipped and only today's
     * current-level point can be shown.
     */
    public final String date;

    public BatteryLineLoader(BaseBatteryLineActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void run() {
        // Stays null when date is empty, which sends control to the else branch below.
        ArrayList<BatterPowerLine> lines = null;
        if (!TextUtils.isEmpty(date)) {
            // 当前选中的日期
            BatteryRecordDao dbBatteryDao = BatteryRecordDaoProvider.get();
            lines = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            try {
                // A parse failure jumps to the outer catch, leaving lines as the empty list
                // created above, so the else branch is taken.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
                // true and false select the start and the end of the parsed calendar day, bounding
                // the query.
                long startTime = dbBatteryDao.getDayBoundaryMillis(calendar, true);
                long endTime = dbBatteryDao.getDayBoundaryMillis(calendar, false);
                try {
                    // If the query throws, the inner catch leaves lines as the earlier empty list,
                    // and the charging line is not built.
                    lines = dbBatteryDao.queryPowerLines(BatteryDatabase.getInstance().openDatabase(), startTime, endTime);
                    BatteryDatabase.getInstance().closeDatabase();
                    // power_charge 大于 0 的记录另组成一条线
                    BatterPowerLine chargeLine = new BatterPowerLine();
                    // cachedRecords is read only after queryPowerLines has run; every record with
                    // power_charge above 0 joins one extra line, in iteration order.
                    for (ContentValues values : dbBatteryDao.cachedRecords) {
                        if (values.getAsInteger("power_charge") > 0) {
                            BatterPowerPoint powerPoint = new BatterPowerPoint();
                            powerPoint.pid = values.getAsInteger("pid");
                            powerPoint.power = values.getAsInteger("power");
                            powerPoint.time = values.getAsLong("time");
                            chargeLine.addPoint(powerPoint);
                        }
                    }
                    // The charging line is added only if at least one charging record was found.
                    if (chargeLine.points != null && !chargeLine.points.isEmpty()) {
                        lines.add(chargeLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        ArrayList<BatterPowerLine> powerLinesTmp = new ArrayList<>();
        // 当前选中的是今天的时候，根据当前的电量来构建数据
        if (lines != null && !lines.isEmpty()) {
            // The today check uses activity.day, not the date field used for the query.
            if (new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).equals(activity.day)) {
                // 记录当前电量点
                BatterPowerLine powerLine = new BatterPowerLine();
                BatterPowerPoint powerPoint = new BatterPowerPoint();
                Intent intent = BatteryInfo2.getBatteryIntent();
                // Uses the raw EXTRA_LEVEL without dividing by EXTRA_SCALE, and defaults to 0 when
                // no battery intent is available.
                powerPoint.power = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) : 0;
                powerPoint.time = System.currentTimeMillis();
                powerLine.addPoint(powerPoint);
                lines.add(powerLine);
            }
            // Pairwise filter: a line is kept only if no other line (compared with equals) covers
            // its time span according to isLineExists. Two distinct lines with the same first and
            // last times each cover the other, so both are left out.
            for (BatterPowerLine powerLine : lines) {
                boolean exists = false;
                for (BatterPowerLine powerLineInner : lines) {
                    if (!powerLineInner.equals(powerLine)) {
                        if (isLineExists(powerLineInner, powerLine)) {
                            exists = true;
                            break;
                        }
                    }
                }
                if (!exists) {
                    powerLinesTmp.add(powerLine);
                }
            }
        } else {
            // 当选择今天的时候，按照当前的电量来量，一直到当前为止的数据
            if (new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).equals(activity.day)) {
                // 记录当前电量点
                BatterPowerLine powerLine = new BatterPowerLine();
                BatterPowerPoint powerPoint = new BatterPowerPoint();
                Intent intent = BatteryInfo2.getBatteryIntent();
                powerPoint.power = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) : 0;
                powerPoint.time = System.currentTimeMillis();
                powerLine.addPoint(powerPoint);
                powerLinesTmp.add(powerLine);
            }
        }

        // The activity itself serves as the Context for resolving colors.
        Context context = activity;
        final ArrayList<BatteryLineView.ChartLine> chartLines = new ArrayList<>();
        Calendar timeCalendar = Calendar.getInstance();
        for (BatterPowerLine powerLine : powerLinesTmp) {
            // Lines without a point list are skipped rather than drawn empty.
            if (powerLine.points == null) {
                continue;
            }
            // 横坐标为一天中的小时数，纵坐标为电量
            ArrayList<PointF> linePoints = new ArrayList<>();
            for (BatterPowerPoint powerPoint : powerLine.points) {
                timeCalendar.setTimeInMillis(powerPoint.time);
                float hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                // Seconds are ignored; e.g. 14:30 gives 14 + 30/60 = 14.5, so x runs from 0 up to
                // 23.983.
                float x = timeCalendar.get(Calendar.MINUTE) / 60.0F + hour;
                float y = powerPoint.power;
                linePoints.add(new PointF(x, y));
            }
            if (!linePoints.isEmpty()) {
                BatteryLineView.ChartLine chartLine = new BatteryLineView.ChartLine();
                chartLine.points = linePoints;
                // Every line gets the same gradient start and end colors.
                chartLine.startColor = ContextCompat.getColor(context.getApplicationContext(), R.color.color_battery_gradientscolor);
                chartLine.endColor = ContextCompat.getColor(context.getApplicationContext(), R.color.color_battery_gradientecolor);
                chartLines.add(chartLine);
            }
        }
        // run() may execute off the main thread, so the view update is posted to the UI thread.
        UiThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 展示电量线
                activity.setLinePoints(chartLines);
            }
        });
    }

    /**
     * Returns true when powerLine's span, from its first point to its last, lies within
     * powerLineInner's span. A single-point inner line matches only another single-point line with
     * the same time. For example, inner 08:00–12:00 covers 09:00–10:00 but not 07:00–10:00.
     */
    private boolean isLineExists(BatterPowerLine powerLineInner, BatterPowerLine powerLine) {
        if (powerLineInner.points.isEmpty()) return false;
        // An empty or null candidate is never treated as covered.
        if (powerLine == null || powerLine.points.isEmpty()) return false;
        if (powerLineInner.points.size() == 1) {
            //两条线都只有一个点的情况
            if (powerLine.points != null && powerLine.points.size() == 1 &&
                    powerLineInner.points.get(0).time == powerLine.points.get(0).time) {
                return true;
            }
        } else {
            // 两条线有交集的
            if (powerLine.points.get(0).time < powerLineInner.points.get(0).time) {
                return false;
            }
            // The candidate ends after the inner line, so it is not contained.
            if (powerLine.points.get(powerLine.points.size() - 1).time > powerLineInner.points.get(powerLineInner.points.size() - 1).time) {
                return false;
            }
            return true;
        }
        return false;
    }
}
