/*
 * Keeps a single SaveModeManager that picks a mode controller and uses it to apply, read, look up
 * and store SaveMode profiles. initController runs in the constructor, so controller is set before
 * any other method runs; each method still passes it to requireNonNull. readCurrentMode builds a
 * snapshot named "now" from the current system settings. getModeByName returns one of three
 * built-in profiles or a profile stored in RemotePrefs. saveAutoMode writes the "mode.auto" entry,
 * either locally or through the remote prefs service.
 */
package app.battery3;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.RemoteException;
import android.provider.Settings;

import app.core.AppGlobals;
import logging.Logger;
import app.prefs.RemotePrefs;
import app.prefs.RemotePrefsInstance;
import battery2.BatteryHelper;
import battery2.DeviceState;
import battery2.PowerSettingsImpl;
import com.talrobex.newbattery.model.SaveMode;

import java.util.List;
import java.util.Objects;

public final class SaveModeManager {
    public BaseModeController controller;

    public SaveModeManager(Context context) {
        this.controller = null;
        initController();
    }

    /**
     * Lazy singleton guarded by the class lock. The context is used only on the first call, and
     * the constructor does not read it.
     */
    public static synchronized SaveModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new SaveModeManager(context);
        }
        return instance;
    }

    /**
     * Any exception from the controller, including ClassCastException from its casts, is printed
     * and dropped, so callers get no failure signal.
     */
    public final void applyMode(SaveMode saveMode) {
        try {
            BaseModeController modeController = this.controller;
            Objects.requireNonNull(modeController);
            modeController.applyMode(saveMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取当前系统模式的参数，转换成SaveMode模式。
     */
    public final SaveMode readCurrentMode() {
        BaseModeController modeController = this.controller;
        Context context = AppGlobals.appContext;
        Objects.requireNonNull(modeController);
        SaveMode current = new SaveMode();
        current.name = "now";
        current.key = "mode.now";

        // 亮度。
        // 必须先检测自动亮度。
        boolean autoBright = false;
        // Without a light sensor the brightness mode is not read, so autoBright stays false and a
        // manual value is always reported.
        if (modeController.hasLightSensor) {
            try {
                if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                        == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    autoBright = true;
                }
            } catch (Settings.SettingNotFoundException e) {
                Logger.warn(BaseModeController.CONTROLER_TAG, "ignore brightness errs", e);
            }
        }
        if (autoBright) {
            current.brightness = -1;
        } else {
            // Scales the raw 0–255 brightness to a percentage and rounds up. For example, 128
            // gives 128*100/255 = 50.2, which becomes 51; a missing setting gives 0.
            current.brightness = (int) Math.ceil(Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 0) * 100f / 255f);
            // The screen timeout below is read in milliseconds and divided by 1000. A value of
            // 30000 gives 30, and a missing setting gives -1/1000 = 0 by integer division.
            Logger.debug(BaseModeController.CONTROLER_TAG, " get realtime brightness " + current.brightness);
        }

        // 屏幕休眠时间。
        current.screenTimeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                -1) / 1000;

        // 震动方式。
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int soundType = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        Logger.info(BaseModeController.CONTROLER_TAG, "System Vibrate Type: " + soundType);
        current.vibrateMode = soundType;

        // 充电。
        int preChargeType = ((PowerSettingsImpl) DeviceState.Holder.get(AppGlobals.appContext)).getPlugState();
        // Only plug states 2 and 3 count as plugged; every other value from getPlugState gives
        // false.
        current.plugged = preChargeType == 3 || preChargeType == 2;

        // 蓝牙。
        int bluetoothState = Integer.MIN_VALUE;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothState = bluetoothAdapter.getState();
        } else {
            Logger.info(BaseModeController.CONTROLER_TAG, "not support bluetooth");
        }
        // When there is no adapter, the state stays Integer.MIN_VALUE, so bluetoothEnabled is
        // false. STATE_TURNING_ON already counts as enabled.
        current.bluetoothEnabled = bluetoothState == BluetoothAdapter.STATE_ON || bluetoothState == BluetoothAdapter.STATE_TURNING_ON;

        // 充电功能。
        current.charging = BatteryHelper.isCharging(AppGlobals.appContext);

        // If reading the flag throws, masterSync falls back to false without logging.
        boolean masterSync = false;
        try {
            masterSync = ContentResolver.getMasterSyncAutomatically();
        } catch (Exception e) {
        }
        current.masterSync = masterSync;

        int value = -1;
        try {
            value = Settings.System.getInt(context.getContentResolver(),
                    "haptic_feedback_enabled");
        } catch (Settings.SettingNotFoundException e) {
            Logger.error(BaseModeController.CONTROLER_TAG, "[Catched] Err", e);
        }
        // A missing setting leaves value at -1, so hapticEnabled is true only when the stored
        // value is exactly 1.
        current.hapticEnabled = value == 1;

        return current;
    }

    /**
     * "mode.balance" and "mode.limit" must match exactly, while "mode.sleep" is matched ignoring
     * case. Any other key is looked up in RemotePrefs, and the method returns null when nothing is
     * stored. A null name throws NullPointerException.
     */
    public final SaveMode getModeByName(String str) {
        BaseModeController modeController = this.controller;
        Objects.requireNonNull(modeController);
        SaveMode deCode = null;
        if (str.equals("mode.balance")) {
            deCode = SaveMode.parse("-1;;30;;1;;true;;false;;true;;false;;false;;balance;;mode.balance");
        } else if (str.equals("mode.limit")) {
            deCode = SaveMode.parse("25;;15;;2;;false;;false;;false;;false;;false;;limit;;mode.limit");
        } else if (str.equalsIgnoreCase("mode.sleep")) {
            deCode = SaveMode.parse("25;;30;;2;;false;;false;;false;;false;;false;;sleep;;mode.sleep");
        } else {
            // Stored profiles use the same ";;"-separated text that SaveMode.parse reads for the
            // built-in profiles.
            String value = RemotePrefsInstance.getInstance().getString(str, null);
            if (value != null) {
                deCode = SaveMode.parse(value);
            }
        }
        return deCode;
    }

    /**
     * 根据是否有光线传感器选择控制器。
     */
    public final void initController() {
        AdExtra adExtra = AdExtra.getInstance();
        Objects.requireNonNull(AdExtra.getInstance());
        String key = "controler_default";
        SensorManager sensorManager = (SensorManager) AppGlobals.appContext.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
        // Repeats the light-sensor check that BaseModeController's constructor performs. When the
        // list is null or empty, the key switches to "controler_autobr_none", which selects
        // NoAutoBrightnessController.
        if (!(sensors != null && sensors.size() > 0)) {
            key = "controler_autobr_none";
        }

        Objects.requireNonNull(adExtra);

        BaseModeController controller;
        if ("controler_autobr_none".equals(key)) {
            // 手机不支持自动亮度。
            controller = new NoAutoBrightnessController();
        } else {
            // 支持自动亮度。
            controller = new BaseModeController();
        }
        this.controller = controller;
    }

    /**
     * Writes the raw string under "mode.auto". When prefs.local is true it goes to localPrefs;
     * otherwise it goes through the remote service under prefs.prefName. A RemoteException leaves
     * the value unsaved and reports nothing.
     */
    public final void saveAutoMode(String str) {
        BaseModeController modeController = this.controller;
        Objects.requireNonNull(modeController);
        Logger.debug(BaseModeController.CONTROLER_TAG, " saveMode mode.auto, data = " + str);
        RemotePrefs prefs = RemotePrefsInstance.getInstance();
        if (prefs.local) {
            prefs.localPrefs.putString("mode.auto", str);
        } else {
            try {
                RemotePrefs.getService().putString(prefs.prefName, "mode.auto", str);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Null until the first getInstance call creates the manager.
     */
    public static SaveModeManager instance;
}
