/*
 * Serves BatteryInfo over binder by reading BatteryStateHolder's current value under the holder's
 * lock, so the read is ordered with any writer that synchronizes on the same holder.
 */
package app.battery4;

import android.os.RemoteException;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

public final class BatteryStateBinder extends BatteryStateInterface.BatteryStateStub {
    public static BatteryStateBinder instance;

    @Override
    public final BatteryInfo getBatteryInfo() throws RemoteException {
        BatteryStateHolder batteryStateHolder = BatteryStateHolder.getInstance();
        synchronized (batteryStateHolder) {
            return batteryStateHolder.batteryInfo;
        }
    }
}
