package screen;

import android.content.Context;
import android.provider.Settings;

/**
 * The screen-off timeout in seconds (0 when the setting cannot be read).
 */
public final class ScreenSettings {
    public static long getScreenOffTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0) / 1000L;
    }
}
