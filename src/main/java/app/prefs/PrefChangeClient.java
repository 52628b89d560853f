/*
 * Defines a Binder interface with one call that tells a client which preference file and key
 * changed. The stub receives parcels in onTransact, checks the interface token, reads two strings
 * and calls onPrefChanged. The proxy writes the same token and strings and sends them as a one-way
 * transaction. Both sides must agree on the descriptor string and on transaction code 1.
 */
package app.prefs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface PrefChangeClient
  extends IInterface
{
  /**
   * The first argument is the preference file name and the second is the changed key, in that
   * order on the wire.
   */
  public abstract void onPrefChanged(String paramString1, String paramString2)
    throws RemoteException;
  
  public static abstract class PrefChangeClientStub
    extends Binder
    implements PrefChangeClient
  {
    public static final int defaultImpl;
    
    static
    {
      defaultImpl = 0;
    }
    
    public PrefChangeClientStub()
    {
      // Registering under the descriptor lets queryLocalInterface in the same process return this
      // object itself instead of a proxy.
      attachInterface(this, "com.talrobex.newbattery.antivirus.app.ISharedPrefClient");
    }
    
    @Override
    public final IBinder asBinder()
    {
      return this;
    }
    
    @Override
    public final boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      if (paramInt1 != 1)
      {
        // 1598968902 is IBinder.INTERFACE_TRANSACTION; the stub answers it with the descriptor,
        // and Binder's default handling takes any other unknown code.
        if (paramInt1 != 1598968902) {
          return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }
        paramParcel2.writeString("com.talrobex.newbattery.antivirus.app.ISharedPrefClient");
        return true;
      }
      // Throws SecurityException when the token is for another interface, so the reads below only
      // run on a matching layout.
      paramParcel1.enforceInterface("com.talrobex.newbattery.antivirus.app.ISharedPrefClient");
      String name = paramParcel1.readString();
      String key = paramParcel1.readString();
      onPrefChanged(name, key);
      return true;
    }
    
    public static final class PrefChangeClientProxy
      implements PrefChangeClient
    {
      public IBinder remote;
      
      public PrefChangeClientProxy(IBinder paramIBinder)
      {
        remote = paramIBinder;
      }
      
      @Override
      public final IBinder asBinder()
      {
        return remote;
      }
      
      @Override
      public final void onPrefChanged(String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel localParcel = Parcel.obtain();
        try
        {
          localParcel.writeInterfaceToken("com.talrobex.newbattery.antivirus.app.ISharedPrefClient");
          localParcel.writeString(paramString1);
          localParcel.writeString(paramString2);
          // Flag 1 is FLAG_ONEWAY, so the caller does not wait for the client and no reply parcel
          // is used.
          if (!remote.transact(1, localParcel, null, 1)) {
            // there is no default implementation to fall back on
            int fallback = PrefChangeClient.PrefChangeClientStub.defaultImpl;
          }
        }
        finally
        {
          localParcel.recycle();
        }
      }
    }
  }
}
