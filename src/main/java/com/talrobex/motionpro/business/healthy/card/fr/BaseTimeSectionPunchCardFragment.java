/*
 * Tracks a daily punch card over a list of time sections and keeps it in Prefs as three values: a
 * day timestamp, a JSON record of per-section states, and a saved section index. onViewCreated
 * gets the schedule from the subclass and resets stored progress when the signed-in user id
 * differs from the stored one. onStart runs refreshUi2, which rolls the day over when needed,
 * reloads and recomputes the section states, picks the section to show and passes it to updateUi.
 * onStop writes the fields back through saveState. Section bounds are seconds since local
 * midnight.
 */
package com.talrobex.motionpro.business.healthy.card.fr;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrobex.framework.base.BaseFragment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import app.prefs2.Prefs;

import util.ConfigTable;

import app.user.AccountManager;

import logging.Logger;

public abstract class BaseTimeSectionPunchCardFragment extends BaseFragment {

    /**
     * Built in onViewCreated. It must exist before onStart triggers refreshUi2, which indexes into
     * it.
     */
    public SectionSchedule schedule;
    public boolean initialized;
    public int currentSection;
    /**
     * Epoch millis of the tracked day. A stored 0 means no day is tracked. After a finished day it
     * holds tomorrow at hour 1, which marks the day as done.
     */
    public Long dayStartMillis;
    // 每个时段的状态：0 未到，1 可打卡，2 已完成
    public int[] sectionStates;

    /**
     * Read from Prefs with -1 as the default and written back by saveState. Here it only feeds the
     * debug log.
     */
    public int doubleSection;

    /**
     * Seconds since local midnight, from 0 to 86399. For example, 13:05:20 gives 46800 + 300 + 20
     * = 47120.
     */
    public static long currentDaySeconds() {
        Calendar calendar = Calendar.getInstance();
        return toSeconds(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public static long toSeconds(int hour, int minute, int second) {
        return TimeUnit.HOURS.toSeconds(hour) +
                TimeUnit.MINUTES.toSeconds(minute) +
                second;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            boolean needCheck = getArguments().getBoolean("check_login", true);
        }
        schedule = createSchedule();
        String uid = String.valueOf(AccountManager.INSTANCE.getUser().getId());
        // The comparison ignores case. On a different user, or on the first run, all three
        // progress keys are reset before the new uid is stored.
        if (!uid.equalsIgnoreCase(Prefs.getString("sp_health_drink_uid", "", null))) {
            clearStoredProgress();
        }
        Prefs.putString("sp_health_drink_uid", uid, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshUi2(false);
    }

    public final void refreshUi2(boolean forceRefresh) {
        // Reloaded from Prefs on every call, so any unsaved in-memory day is replaced.
        dayStartMillis = Prefs.getLong("sp_health_drink_day", 0L, null);
        long nowMillis = System.currentTimeMillis();
        boolean isDayChanged = false;
        if (0 == dayStartMillis) {
            dayStartMillis = nowMillis;
            isDayChanged = true;
            clearStoredProgress();
        } else {
            // A non-zero dayDiff is treated as a different day.
            if (ConfigTable.dayDiff(dayStartMillis, nowMillis) != 0) {
                // 不是同一天，需要更新，本次进入需要刷新
                isDayChanged = true;
                // A stored day later than now is the next-day marker set below, so progress is
                // kept. isDayChanged still forces the reload.
                if (nowMillis < dayStartMillis) {
                    // ignore
                } else {
                    // 新的一天
                    dayStartMillis = nowMillis;
                    clearStoredProgress();
                }
            }
        }
        // States are rebuilt only on the first call, on a forced call, or after a day change.
        // Otherwise nothing is recomputed and updateUi is not called.
        if (sectionStates == null || forceRefresh || isDayChanged) {
            sectionStates = new int[8];
            // After clearStoredProgress the record is "", so the JSONArray constructor throws. The
            // exception is caught and every state stays 0.
            String record = Prefs.getString("sp_health_drink_record", "", null);
            try {
                JSONArray array = new JSONArray(record);
                for (int i = 0; i < array.length(); i++) {
                    sectionStates[i] = array.optInt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isDayStale()) {
                long now = currentDaySeconds();
                // sectionStates has eight slots, so the schedule may hold at most eight sections.
                for (int i = 0; i < schedule.sections.size(); i++) {
                    Pair<Long, Long> sec = schedule.sections.get(i);

                    if (sectionStates[i] == 2) {
                        // 2是完成状态，不更新
                        continue;
                    }

                    // With first below second this reduces to now >= sec.first, so every section
                    // that has started becomes punchable, even one already over. For example, at
                    // 09:00 (32400), sections starting at 25200 and 30600 become 1 and one
                    // starting at 36000 stays 0.
                    if (!(now <= sec.second && now < sec.first)) {
                        // 跳过了时间点
                        sectionStates[i] = 1;
                    } else {
                        sectionStates[i] = 0;
                    }
                }
            }
            doubleSection = Prefs.getInt("sp_health_drink_double", -1, null);
            Pair<Integer, Boolean> result;
            // Stale means the stored day lies on a later day than now, so the card shows section 0
            // with the countdown to tomorrow.
            if (isDayStale()) {
                result = new Pair<>(0, true);
            } else {
                long now = currentDaySeconds();
                List<Pair<Long, Long>> secs = schedule.sections;
                // At or before the first start, section 0 is shown with its countdown.
                if (now <= secs.get(0).first) {
                    // 第一个check点没到
                    result = new Pair<>(0, false);
                } else {
                    if (now < secs.get(secs.size() - 1).second) {
                        // 最后一个check点没过去，这个时机还有可能留下没打的点
                        int sectionIndexPreDouble = -1;
                        // Finds the section with first <= now < second. Gaps between sections
                        // leave the index at -1.
                        for (int i = 0; i < secs.size(); i++) {
                            Pair<Long, Long> sec = secs.get(i);
                            if (sec.first <= now && now < sec.second) {
                                sectionIndexPreDouble = i;
                                break;
                            }
                        }
                        if (sectionIndexPreDouble == -1) {
                            Logger.e("motion_card", "fatal error section duration");
                            result = new Pair<>(0, false);
                        } else {
                            if (sectionStates[sectionIndexPreDouble] != 2) {
                                // 还没打过
                                result = new Pair<>(sectionIndexPreDouble, false);
                            } else {
                                // 当前时段已打卡，顺延到后面第一个未打卡的时段
                                int doubleSection = sectionIndexPreDouble;
                                // The scan starts at the current section, which is done, so any
                                // hit is a later section. Finding none means the rest of the day
                                // is done.
                                for (int i = sectionIndexPreDouble; i < secs.size(); i++) {
                                    if (sectionStates[i] != 2) {
                                        doubleSection = i;
                                        break;
                                    }
                                }
                                if (doubleSection > sectionIndexPreDouble) {
                                    result = new Pair<>(doubleSection, false);
                                } else {
                                    result = new Pair<>(0, true);
                                }
                            }
                        }
                    } else {
                        // 已经过了最后一个点，新的一天展示第一个
                        result = new Pair<>(0, true);
                    }
                }
                // The marker keeps today's minutes and seconds because only the hour is set. It is
                // persisted at once so a later refresh sees it through isDayStale.
                if (result.second) {
                    // 准备下一天：日期设为明天1点并清空记录
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 1);
                    long newMillis = calendar.getTimeInMillis();
                    dayStartMillis = newMillis;
                    Prefs.putLong("sp_health_drink_day", dayStartMillis, null);
                    Prefs.putString("sp_health_drink_record", "", null);
                    Arrays.fill(sectionStates, 0);
                    Logger.i("motion_card", "warn next day prepare");
                }
            }
            // The shown index always comes from result, so the schedule must have at least one
            // section.
            Pair<Long, Long> second = schedule.sections.get(result.first);
            currentSection = result.first;
            long now = currentDaySeconds();
            // True on retry or before the section start. It is only logged.
            boolean isForget = result.second || (now < second.first);
            Logger.debug("motion_card", "refreshUi()", "showRetry", doubleSection != -1, isForget);
            updateUi(result.second, result.first, second, sectionStates);
        }
    }

    /**
     * Resets the day, the record and the saved index. The next refreshUi2 then starts a new day
     * from the current time.
     */
    public final void clearStoredProgress() {
        Prefs.putLong("sp_health_drink_day", 0L, null);
        Prefs.putString("sp_health_drink_record", "", null);
        Prefs.putString("sp_health_drink_double", "", null);
    }

    /**
     * True only when dayStartMillis is on a different day and later than now, which is the
     * next-day marker.
     */
    public final boolean isDayStale() {
        return 0 != ConfigTable.dayDiff(System.currentTimeMillis(), dayStartMillis)
                && System.currentTimeMillis() < dayStartMillis;
    }

    @Override
    public final void onStop() {
        super.onStop();
        saveState();
    }

    /**
     * Writes exactly eight states. It needs sectionStates and dayStartMillis set by refreshUi2,
     * which onStart runs before any onStop.
     */
    public final void saveState() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < 8; i++) {
            array.put(sectionStates[i]);
        }
        Prefs.putLong("sp_health_drink_day", dayStartMillis, null);
        Prefs.putString("sp_health_drink_record", array.toString(), null);
        Prefs.putInt("sp_health_drink_double", doubleSection, null);
    }

    public abstract void onCardReset();

    /**
     * showRetry true means today's sections are over, so the countdown runs to the first section
     * of tomorrow.
     */
    public abstract void updateUi(Boolean showRetry, int currentSection, Pair<Long, Long> sec, int[] sectionState);

    public static String formatTime(long hour, long minute, long second) {
        return padTwoDecimal(hour) + ":" +
                padTwoDecimal(minute) + ":" +
                padTwoDecimal(second);
    }

    /**
     * Adds one leading zero only for values up to 9. For example, 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDecimal(long number) {
        return number > 9 ? String.valueOf(number) : ("0" + number);
    }

    /**
     * Splits seconds since midnight into hour, minute and second. For example, 30600 gives 8
     * hours, a 1800 remainder, then 30 minutes and 0 seconds.
     */
    public static long[] splitDuration(long secondDuration) {
        long hour = (int) (secondDuration / TimeUnit.HOURS.toSeconds(1));
        long hourRemain = secondDuration - TimeUnit.HOURS.toSeconds(1) * hour;
        long minute = (int) (hourRemain / TimeUnit.MINUTES.toSeconds(1));
        long second = (int) (hourRemain - TimeUnit.MINUTES.toSeconds(1) * minute);
        return new long[]{hour, minute, second};
    }

    public abstract SectionSchedule createSchedule();

    public static final class SectionSchedule {
        /**
         * Start and end pairs in seconds since midnight, in time order. Section i pairs with
         * sectionStates[i], and the last end closes the day.
         */
        public List<Pair<Long, Long>> sections;

        public SectionSchedule(List<Pair<Long, Long>> sections) {
            this.sections = sections;
        }
    }
}
