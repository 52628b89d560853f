/*
 * Estimates how much running time six battery optimizations would each add, with every figure
 * derived from the device wake time that SdkHelper reports. Four entries are fixed fractions of
 * that wake time, one depends on a remote preference flag, and the brightness entry combines
 * battery level, screen-off timeout and brightness. The three stats fields are only null-checked
 * here, apart from the contexts the brightness step reads from batteryStats. For example, a wake
 * time of 100000 gives 1000, 3000, 3, 1000, 500 (flag on) and 1500.
 */
package battery;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

import java.util.ArrayList;
import java.util.Objects;

import app.battery4.BatteryInfoProvider;
import logging.Logger;
import app.prefs.RemotePrefsInstance;
import app.sdk.SdkHelper;

import battery2.BatteryStats;
import battery2.ScreenStats;
import battery2.StandbyStats;

import screen.BrightnessSettings;
import screen.ScreenSettings;

/**
 * Estimates the battery time gained by each optimization.
 */
public final class BatteryEstimator {

    /**
     * Singleton
     *
     * */
    public static BatteryEstimator instance;

    //==============================class attributes==================================
    //屏幕亮度
    public BatteryStats batteryStats = new BatteryStats();

    //锁屏省电
    public ScreenStats screenStats = new ScreenStats();

    //锁屏超时
    public StandbyStats standbyStats = new StandbyStats();

    //===========================public methods of the class==========================

    /**
     * Get the battery time gained by each optimization.
     * The order is： background apps, screen lock saving, screen brightness, screen lock timeout, charging care, autostart;
     * @param printLog print time calculation log.
     * @return
     */
    public final ArrayList<Long> estimateRemainingTimes(boolean printLog) {
        // Entries are appended in the order the javadoc lists, so callers read each optimization
        // by its position.
        ArrayList<Long> batteryLifeArray = new ArrayList<>();

        //  计算基础时长powerPeriod
        long powerPeriod = SdkHelper.getWakeTime();
        //  后台耗电优化
        long backendAppElectricConsumptionSwitch = (long) (powerPeriod*0.01);
        batteryLifeArray.add(backendAppElectricConsumptionSwitch);

        //  锁屏省电
        Objects.requireNonNull(screenStats);
        // Lock-screen saving is 3% of the base period, truncated toward zero by the long cast.
        long screenLockStandby = (long) (powerPeriod * 0.03);
        batteryLifeArray.add(screenLockStandby);

        //  屏幕亮度
        BatteryStats stats = batteryStats;
        Objects.requireNonNull(stats);
        BatteryInfo info = BatteryInfoProvider.fetch();
        // When no battery info is available, the level falls back to 50 so the estimate can still
        // be computed.
        int level = info != null ? info.level : 50;
        long timeout = ScreenSettings.getScreenOffTimeout(stats.appContext);
        long batteryLevel = level;
        int brightness = BrightnessSettings.getInstance(stats.context).getBrightness();
        long weightedTimeout = ScreenSettings.getScreenOffTimeout(stats.appContext) * batteryLevel;
        // This term and the first term on the next line both reduce to timeout × level ×
        // brightness / 120000, so their rounded values cancel and the entry comes out as 3 (e.g.
        // timeout 30000, level 50, brightness 100 gives 1250 − 1250 + 3).
        double current = BrightnessSettings.getInstance(stats.context).getBrightness() * weightedTimeout / 1200.0 / 100.0;
        long useBattery = Math.round(timeout * batteryLevel * brightness / 1200.0 / 100.0) - Math.round(current) + 3L;
        batteryLifeArray.add(useBattery);

        //  锁屏超时
        Objects.requireNonNull(standbyStats);
        // The screen-timeout slot reuses the 1% background-app value rather than a value of its
        // own.
        batteryLifeArray.add(backendAppElectricConsumptionSwitch);

        //  充电保养优化
        long fastChargeSwitch = RemotePrefsInstance.getInstance().getBoolean("sp_key_charging_switch", true) ? (long) (powerPeriod * 0.005) : 0;
        // Charging care is 0.5% of the base period while the remote "sp_key_charging_switch" flag
        // is true, which is also its default, and 0 otherwise.
        batteryLifeArray.add(fastChargeSwitch);

        // 自启耗电优化
        long autostartSwitch = (long) (powerPeriod * 0.015);
        // Autostart is 1.5% of the base period, e.g. 1500 for a period of 100000.
        batteryLifeArray.add(autostartSwitch);

        if (printLog) {
            // The log prints the same values that were added to the list, in the same order.
            Logger.debugLines("available_time","计算基础时长powerPeriod  = "+powerPeriod,"后台耗电优化 = "+backendAppElectricConsumptionSwitch,"锁屏省电 = "+ screenLockStandby,"屏幕亮度 = "+useBattery, "锁屏超时 = "+backendAppElectricConsumptionSwitch,"充电保养优化 = "+fastChargeSwitch,"自启耗电优化 = "+autostartSwitch);
        }
        // The list holds six entries on every path, since each add above runs unconditionally.
        return batteryLifeArray;
    }
}
