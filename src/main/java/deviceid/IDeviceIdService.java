/*
 * Binder interface for fetching a device identifier string from a remote service. Proxy makes the
 * call over an IBinder. It writes the interface token, makes a transact call and waits, then
 * rethrows any exception the remote side wrote before reading the string reply.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    abstract class Stub extends Binder implements IDeviceIdService {
        public static final int TRANSACTION_getDeviceId = 0;

        public static final class Proxy implements IDeviceIdService {
            public IBinder remote;

            public Proxy(IBinder remote2) {
                this.remote = remote2;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                String _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Flags 0 makes this a blocking call that waits until the reply parcel is
                    // filled.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    String getDeviceId() throws RemoteException;
}
