package ua;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface "_power_state": the main process's power records for the other processes. */
public interface PowerService extends IInterface {
    String DESCRIPTOR = "ua.PowerService";

    void updateRecord(long value) throws RemoteException;

    long getWakeTime() throws RemoteException;

    long getPowerTotal() throws RemoteException;

    long getStateTime() throws RemoteException;

    /** Serves PowerManagerHolder. */
    class PowerServiceStub extends Binder implements PowerService {
        public PowerServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PowerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PowerService ? (PowerService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void updateRecord(long value) {
            PowerManagerHolder.get().getRecord().update(value);
        }

        @Override
        public long getWakeTime() {
            return PowerManagerHolder.get().wakeTime;
        }

        @Override
        public long getPowerTotal() {
            battery.PowerRecord record = PowerManagerHolder.get().getRecord();
            return record.foreground + record.background;
        }

        @Override
        public long getStateTime() {
            return PowerManagerHolder.get().stateTime;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            long result = 0;
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    updateRecord(data.readLong());
                    break;
                case 1:
                    result = getWakeTime();
                    break;
                case 2:
                    result = getPowerTotal();
                    break;
                default:
                    result = getStateTime();
                    break;
            }
            reply.writeNoException();
            reply.writeLong(result);
            return true;
        }

        static final class Proxy implements PowerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private long call(int index, long arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(arg);
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateRecord(long value) throws RemoteException {
                call(0, value);
            }

            @Override
            public long getWakeTime() throws RemoteException {
                return call(1, 0);
            }

            @Override
            public long getPowerTotal() throws RemoteException {
                return call(2, 0);
            }

            @Override
            public long getStateTime() throws RemoteException {
                return call(3, 0);
            }
        }
    }
}
