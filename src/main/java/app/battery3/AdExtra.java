package app.battery3;

import android.os.SystemClock;

/**
 * Click debounce shared by the screens' buttons.
 */
public final class AdExtra {
    public static long lastClickTime;

    /**
     * True for a click within 500 ms of the last one let through; such a click is dropped and does
     * not move the window.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
