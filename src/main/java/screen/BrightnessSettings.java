package screen;

import android.content.Context;
import android.provider.Settings;

/**
 * The screen brightness as a percent of full.
 */
public final class BrightnessSettings {
    public static BrightnessSettings instance;

    public final Context context;

    public BrightnessSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BrightnessSettings getInstance(Context context) {
        if (instance == null) {
            instance = new BrightnessSettings(context);
        }
        return instance;
    }

    public int getBrightness() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255;
    }
}
