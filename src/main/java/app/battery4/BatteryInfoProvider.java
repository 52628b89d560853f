/*
 * Returns the current BatteryInfo, choosing the path by the calling process. In a process whose
 * name starts with the package name plus ":work", the value is read straight from
 * BatteryStateHolder under its lock, the same lock BatteryStateBinder uses. Every other process
 * goes through the "_battery_state" binder service. Null comes back when the lookup is unset, when
 * the service is missing, when the call throws RemoteException, or when the holder itself holds
 * null.
 */
package app.battery4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

import app.prefs.ServiceBinderHolder;
import app.core.AppGlobals;
import app.util.ProcessNames;

public final class BatteryInfoProvider {
    public static BatteryInfo fetch() {
        if (ProcessNames.getProcessName().startsWith(AppGlobals.processInfo.packageName + ":work")) {
            BatteryStateHolder batteryStateHolder = BatteryStateHolder.getInstance();
            synchronized (batteryStateHolder) {
                return batteryStateHolder.batteryInfo;
            }
        } else {
            ServiceBinderHolder.ServiceLookup serviceLookup = ServiceBinderHolder.lookup;
            if (serviceLookup != null) {
                try {
                    IBinder service = serviceLookup.getService("_battery_state");
                    if (service == null) {
                        return null;
                    }
                    int i = BatteryStateInterface.BatteryStateStub.FLAG_NONE;
                    // A binder that lives in this process returns its own implementation here, so
                    // the call skips parceling; a foreign binder is wrapped in a proxy that makes
                    // a transaction.
                    IInterface queryLocalInterface = service.queryLocalInterface("com.talrobex.newbattery.pctrl.batterystate.IBatteryState");
                    BatteryStateInterface batteryState;
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof BatteryStateInterface)) {
                        batteryState = new BatteryStateInterface.BatteryStateStub.BatteryStateProxy(service);
                    } else {
                        batteryState = (BatteryStateInterface) queryLocalInterface;
                    }
                    if (batteryState != null) {
                        return batteryState.getBatteryInfo();
                    }
                    return null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
