// Stand-in for the TodayStepCounter library's step store (com.today.step.lib.StepProvider); the project calls
// it by the obfuscated name a(context): today's steps. TodayStepService writes the count here.
package com.today.step.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StepProvider {
    static final String KEY_DAY = "day";
    static final String KEY_BASE = "base";
    static final String KEY_LAST = "last";
    static final String KEY_STEPS = "steps";

    private StepProvider() {
    }

    /** Today's steps as last counted, 0 when nothing was counted today. */
    public static int a(Context context) {
        SharedPreferences sp = prefs(context);
        return today().equals(sp.getString(KEY_DAY, null)) ? sp.getInt(KEY_STEPS, 0) : 0;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("today_step", Context.MODE_PRIVATE);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
