package battery2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;

import app.prefs.RemotePrefsInstance;
import logging.Logger;

/**
 * Writes a power saving mode's settings to the system and reads the charger state.
 */
public final class PowerSettingsImpl implements PowerSettings, DeviceState {
    public static PowerSettingsImpl instance;

    public final Context context;
    public final SystemSettings systemSettings;

    public PowerSettingsImpl(Context context) {
        this.context = context.getApplicationContext();
        this.systemSettings = new SystemSettings(this.context);
    }

    public static synchronized PowerSettingsImpl getInstance(Context context) {
        if (instance == null) {
            instance = new PowerSettingsImpl(context);
        }
        return instance;
    }

    /** True when the app may not change system settings (no WRITE_SETTINGS grant). */
    @Override
    public boolean isRestricted() {
        return !Settings.System.canWrite(context);
    }

    /** 0 unknown, 1 on battery, 2 on an AC charger, 3 on USB or another charger. */
    @Override
    public int getPlugState() {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return plugged == 0 ? 1 : plugged == BatteryManager.BATTERY_PLUGGED_AC ? 2 : 3;
    }

    /**
     * The setters; a setting the system refuses (no grant, no radio) is logged and left as it is.
     */
    public static final class SystemSettings {
        public final Context context;

        public SystemSettings(Context context) {
            this.context = context;
        }

        /** The charging care switch read by the battery estimate. */
        public void setCharging(boolean charging) {
            RemotePrefsInstance.getInstance().setBoolean("sp_key_charging_switch", charging);
        }

        /** -1 for automatic brightness, else a percent of the full brightness. */
        public void setBrightness(int brightness) {
            try {
                if (brightness < 0) {
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                } else {
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                            brightness * 255 / 100);
                }
            } catch (Exception e) {
                Logger.w("PowerSettings", "brightness", e);
            }
        }

        /** In seconds. */
        public void setScreenTimeout(int seconds) {
            try {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
            } catch (Exception e) {
                Logger.w("PowerSettings", "screen timeout", e);
            }
        }

        public void setVibrateMode(int mode) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, mode);
        }

        public void setHapticEnabled(boolean enabled) {
            try {
                Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled ? 1 : 0);
            } catch (Exception e) {
                Logger.w("PowerSettings", "haptic", e);
            }
        }

        /** Whether a charger is plugged in is not a setting; the mode's value is only logged. */
        public void setPlugged(boolean plugged) {
            Logger.d("PowerSettings", "plugged in mode: " + plugged);
        }

        public void setBluetoothEnabled(boolean enabled) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return;
            }
            try {
                if (enabled) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            } catch (SecurityException e) {
                Logger.w("PowerSettings", "bluetooth", e);
            }
        }
    }
}
