/*
 * Reads the current process name from /proc/self/cmdline via AppGlobals.readFileText and trims it
 * when it is non-empty.
 */
package app.util;

import android.text.TextUtils;

import app.core.AppGlobals;

public final class ProcessNames {

    public static String getProcessName() {
        String processName = AppGlobals.readFileText("/proc/self/cmdline");
        if (!TextUtils.isEmpty(processName)) {
            // trim also strips NUL characters, because it removes every char at or below a space;
            // cmdline ends its arguments with NUL.
            return processName.trim();
        }
        return processName;
    }
}
