/*
 * Defines a one-method binder contract for fetching BatteryInfo, with a server stub and a client
 * proxy that must agree on the wire format. The proxy writes the interface token and sends
 * transaction code 1. The stub checks that token, calls getBatteryInfo and replies with a
 * no-exception header, an int presence flag and, when the flag is 1, the parcelled BatteryInfo.
 * Changing the descriptor string or this reply order on one side only breaks cross-process calls.
 */
package app.battery4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

public interface BatteryStateInterface extends IInterface {
    BatteryInfo getBatteryInfo() throws RemoteException;

    public static abstract class BatteryStateStub extends Binder implements BatteryStateInterface {
        public static final int FLAG_NONE = 0;

        public BatteryStateStub() {
            // Registering the descriptor lets queryLocalInterface hand this object back to callers
            // in the same process instead of a proxy.
            attachInterface(this, "com.talrobex.newbattery.pctrl.batterystate.IBatteryState");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.talrobex.newbattery.pctrl.batterystate.IBatteryState");
                BatteryInfo batteryInfo = getBatteryInfo();
                reply.writeNoException();
                if (batteryInfo != null) {
                    reply.writeInt(1);
                    batteryInfo.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.talrobex.newbattery.pctrl.batterystate.IBatteryState");
                return true;
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class BatteryStateProxy implements BatteryStateInterface {
            public IBinder remote;

            public BatteryStateProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final BatteryInfo getBatteryInfo() throws RemoteException {
                BatteryInfo batteryInfo = null;
                // Both parcels come from the pool and are recycled in the finally block, even when
                // the transaction or the unparcelling throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talrobex.newbattery.pctrl.batterystate.IBatteryState");
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int i = FLAG_NONE;
                    }
                    // readException rethrows any exception the stub reported before the payload is
                    // read.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        batteryInfo = BatteryInfo.CREATOR.createFromParcel(reply);
                    }
                    return batteryInfo;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
