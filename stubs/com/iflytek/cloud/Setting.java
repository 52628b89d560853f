// Stand-in for the closed iFlytek speech SDK's settings (com.iflytek.cloud.Setting).
package com.iflytek.cloud;

public final class Setting {
    private static boolean showLog;

    private Setting() {
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
