package app.prefs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface "_sharedpref_server": the main process's preferences for the other processes.
 */
public interface SharedPrefServer extends IInterface {
    String DESCRIPTOR = "com.talrobex.newbattery.antivirus.app.ISharedPrefServer";

    void registerClient(String name, IBinder client) throws RemoteException;

    void unregisterClient(String name, IBinder client) throws RemoteException;

    Bundle getAll(String name) throws RemoteException;

    void putBoolean(String name, String key, boolean value) throws RemoteException;

    boolean applyChanges(String name, Bundle changes, boolean clear) throws RemoteException;

    void putLong(String name, String key, long value) throws RemoteException;

    void putInt(String name, String key, int value) throws RemoteException;

    boolean contains(String name, String key) throws RemoteException;

    boolean getBoolean(String name, String key, boolean def) throws RemoteException;

    String getString(String name, String key, String def) throws RemoteException;

    float getFloat(String name, String key, float def) throws RemoteException;

    long getLong(String name, String key, long def) throws RemoteException;

    void putString(String name, String key, String value) throws RemoteException;

    int getInt(String name, String key, int def) throws RemoteException;

    abstract class SharedPrefServerStub extends Binder implements SharedPrefServer {
        public SharedPrefServerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
            if (code < 1 || code > 14) {
                return super.onTransact(code, in, out, flags);
            }
            in.enforceInterface(DESCRIPTOR);
            String name = in.readString();
            switch (code) {
                case 1: registerClient(name, in.readStrongBinder()); out.writeNoException(); break;
                case 2: unregisterClient(name, in.readStrongBinder()); out.writeNoException(); break;
                case 3: { Bundle all = getAll(name); out.writeNoException(); out.writeBundle(all); break; }
                case 4: putBoolean(name, in.readString(), in.readInt() != 0); out.writeNoException(); break;
                case 5: { boolean ok = applyChanges(name, in.readBundle(getClass().getClassLoader()), in.readInt() != 0);
                    out.writeNoException(); out.writeInt(ok ? 1 : 0); break; }
                case 6: putLong(name, in.readString(), in.readLong()); out.writeNoException(); break;
                case 7: putInt(name, in.readString(), in.readInt()); out.writeNoException(); break;
                case 8: { boolean has = contains(name, in.readString()); out.writeNoException(); out.writeInt(has ? 1 : 0); break; }
                case 9: { boolean v = getBoolean(name, in.readString(), in.readInt() != 0); out.writeNoException(); out.writeInt(v ? 1 : 0); break; }
                case 10: { String v = getString(name, in.readString(), in.readString()); out.writeNoException(); out.writeString(v); break; }
                case 11: { float v = getFloat(name, in.readString(), in.readFloat()); out.writeNoException(); out.writeFloat(v); break; }
                case 12: { long v = getLong(name, in.readString(), in.readLong()); out.writeNoException(); out.writeLong(v); break; }
                case 13: putString(name, in.readString(), in.readString()); out.writeNoException(); break;
                default: { int v = getInt(name, in.readString(), in.readInt()); out.writeNoException(); out.writeInt(v); break; }
            }
            return true;
        }

        public static final class SharedPrefServerProxy implements SharedPrefServer {
            public final IBinder remote;

            public SharedPrefServerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Writes the token and the preference name; the caller adds the arguments. */
            private Parcel begin(String name) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(name);
                return data;
            }

            /** Sends the call and returns the reply, past the exception header. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerClient(String name, IBinder client) throws RemoteException {
                Parcel d = begin(name); d.writeStrongBinder(client); call(1, d).recycle();
            }

            @Override
            public void unregisterClient(String name, IBinder client) throws RemoteException {
                Parcel d = begin(name); d.writeStrongBinder(client); call(2, d).recycle();
            }

            @Override
            public Bundle getAll(String name) throws RemoteException {
                Parcel r = call(3, begin(name));
                try { return r.readBundle(getClass().getClassLoader()); } finally { r.recycle(); }
            }

            @Override
            public void putBoolean(String name, String key, boolean value) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeInt(value ? 1 : 0); call(4, d).recycle();
            }

            @Override
            public boolean applyChanges(String name, Bundle changes, boolean clear) throws RemoteException {
                Parcel d = begin(name); d.writeBundle(changes); d.writeInt(clear ? 1 : 0);
                Parcel r = call(5, d);
                try { return r.readInt() != 0; } finally { r.recycle(); }
            }

            @Override
            public void putLong(String name, String key, long value) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeLong(value); call(6, d).recycle();
            }

            @Override
            public void putInt(String name, String key, int value) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeInt(value); call(7, d).recycle();
            }

            @Override
            public boolean contains(String name, String key) throws RemoteException {
                Parcel d = begin(name); d.writeString(key);
                Parcel r = call(8, d);
                try { return r.readInt() != 0; } finally { r.recycle(); }
            }

            @Override
            public boolean getBoolean(String name, String key, boolean def) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeInt(def ? 1 : 0);
                Parcel r = call(9, d);
                try { return r.readInt() != 0; } finally { r.recycle(); }
            }

            @Override
            public String getString(String name, String key, String def) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeString(def);
                Parcel r = call(10, d);
                try { return r.readString(); } finally { r.recycle(); }
            }

            @Override
            public float getFloat(String name, String key, float def) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeFloat(def);
                Parcel r = call(11, d);
                try { return r.readFloat(); } finally { r.recycle(); }
            }

            @Override
            public long getLong(String name, String key, long def) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeLong(def);
                Parcel r = call(12, d);
                try { return r.readLong(); } finally { r.recycle(); }
            }

            @Override
            public void putString(String name, String key, String value) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeString(value); call(13, d).recycle();
            }

            @Override
            public int getInt(String name, String key, int def) throws RemoteException {
                Parcel d = begin(name); d.writeString(key); d.writeInt(def);
                Parcel r = call(14, d);
                try { return r.readInt(); } finally { r.recycle(); }
            }
        }
    }
}
