package app.hardware;

import android.app.ActivityManager;
import android.content.Context;

import app.core.AppGlobals;

/** The device's total RAM. */
public final class MemoryInfo {
    private MemoryInfo() {
    }

    /** Total RAM in KB. */
    public static long getRamSize() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) AppGlobals.context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem / 1024;
    }
}
