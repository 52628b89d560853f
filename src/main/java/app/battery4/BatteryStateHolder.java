package app.battery4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

import app.core.AppGlobals;
import app.util.BatteryInfo2;

/**
 * This process's battery state, kept current from the battery broadcasts once first asked for.
 */
public final class BatteryStateHolder {
    public static BatteryStateHolder instance;

    public BatteryInfo batteryInfo;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryInfo info = new BatteryInfo();
            info.level = BatteryInfo2.getBatteryLevelPercent();
            synchronized (BatteryStateHolder.this) {
                batteryInfo = info;
            }
        }
    };

    public static synchronized BatteryStateHolder getInstance() {
        if (instance == null) {
            instance = new BatteryStateHolder();
            AppGlobals.appContext.registerReceiver(instance.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        return instance;
    }
}
