/*
 * Applies a SaveMode's settings to the system through the PowerSettingsImpl system settings, and
 * also toggles the account master-sync flag through ContentResolver. The constructor checks the
 * sensor service for a light sensor; SaveModeManager.readCurrentMode reads that flag.
 * AppGlobals.appContext must be set before construction or before applyMode is called.
 */
package app.battery3;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.core.AppGlobals;
import logging.Logger;
import battery2.DeviceState;
import battery2.PowerSettings;
import battery2.PowerSettingsImpl;
import com.talrobex.newbattery.model.SaveMode;

import java.util.List;
import java.util.Objects;

public class BaseModeController {
    protected static final String CONTROLER_TAG = "BaseModeControler";
    /**
     * True when the sensor service lists at least one TYPE_LIGHT sensor; a null or empty list
     * leaves it false.
     */
    public boolean hasLightSensor;

    public BaseModeController() {
        SensorManager sensorManager = (SensorManager) AppGlobals.appContext.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
        hasLightSensor = sensors != null && sensors.size() > 0;
    }

    // 应用模式设置到系统。
    public final void applyMode(SaveMode mode) {
        if (mode == null) {
            Logger.error(CONTROLER_TAG, "the mode will be applyed is null, so return!");
            return;
        }

        PowerSettings powerSettings = PowerSettings.Holder.get(AppGlobals.appContext);
        // Charging is changed only when the DeviceState holder does not report a restricted state;
        // every later setting is applied either way. Both holder results are cast to
        // PowerSettingsImpl, so any other type throws ClassCastException.
        if (!((PowerSettingsImpl) DeviceState.Holder.get(AppGlobals.appContext)).isRestricted()) {
            ((PowerSettingsImpl) powerSettings).systemSettings.setCharging(mode.charging);
        }

        PowerSettingsImpl settingsImpl = (PowerSettingsImpl) powerSettings;
        settingsImpl.systemSettings.setBrightness(mode.brightness);
        settingsImpl.systemSettings.setScreenTimeout(mode.screenTimeout);
        settingsImpl.systemSettings.setVibrateMode(mode.vibrateMode);
        settingsImpl.systemSettings.setHapticEnabled(mode.hapticEnabled);
        settingsImpl.systemSettings.setPlugged(mode.plugged);
        settingsImpl.systemSettings.setBluetoothEnabled(mode.bluetoothEnabled);
        boolean masterSync = mode.masterSync;
        Objects.requireNonNull(settingsImpl.systemSettings);
        // Any exception from reading or writing master sync is printed and swallowed, so the
        // earlier settings stay applied.
        try {
            // 仅在需要关闭或当前未开启时修改自动同步。
            if (!masterSync || !ContentResolver.getMasterSyncAutomatically()) {
                ContentResolver.setMasterSyncAutomatically(masterSync);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
