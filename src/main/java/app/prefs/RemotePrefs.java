/*
 * Exposes the preference file "default_pref" through the SharedPreferences interface in every
 * process. When isMainProcess is true, calls go straight to a local PrefsProvider. In other
 * processes they become Binder calls on the server found by getService, which serverCallback
 * answers in the serving process. Change notices run the other way: a client registers a
 * RemoteChangeCallback binder, the server attaches one PrefChangeRelay per file to its local
 * preferences, and each local change is sent one-way to the matching clients, which replay it to
 * their listeners on the UI thread. The static fields are shared by every instance in the process.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import ad.AdLog;
import androidx.annotation.Nullable;
import app.concurrent.UiThreads;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class RemotePrefs
  implements SharedPreferences
{
  /**
   * A shared placeholder value for changeListeners; only the map's keys matter.
   */
  public static final Object lock = new Object();
  /**
   * Entries for dead client binders are dropped on a death notification; each value is a
   * preference name and a client proxy.
   */
  public static final WeakHashMap<IBinder, Pair<String, PrefChangeClient>> clientBinders = new WeakHashMap<>();
  /**
   * Keyed by preference name, with at most one relay per name, so a second client of the same file
   * does not add a second listener to the local preferences.
   */
  public static final HashMap<String, PrefChangeRelay> prefsCache = new HashMap<>();
  /**
   * Filled lazily by getService and cleared by its death recipient when the server's process dies.
   */
  public static SharedPrefServer serviceProxy = null;
  /**
   * Listeners are weak keys, so a listener that is garbage collected drops out without being
   * unregistered. The map's size decides when the remote callback is unregistered.
   */
  public final WeakHashMap<OnSharedPreferenceChangeListener, Object> changeListeners = new WeakHashMap<>();
  // Server side: serves the preferences of this process to clients in other processes
  public static final SharedPrefServer.SharedPrefServerStub serverCallback = new SharedPrefServer.SharedPrefServerStub()
  {
    @Override
    public final void registerClient(String paramAnonymousString, IBinder paramAnonymousIBinder)
      throws RemoteException
    {
      // The clientBinders lock is held throughout, and prefsCache is locked inside it.
      // PrefChangeRelay takes only clientBinders, so the lock order stays consistent.
      synchronized (RemotePrefs.clientBinders)
      {
        PrefChangeClient client;
        if (paramAnonymousIBinder == null)
        {
          client = null;
        }
        else
        {
          // Linked before the entry is stored, so a client that dies later is removed and gets no
          // further notices.
          paramAnonymousIBinder.linkToDeath(new IBinder.DeathRecipient()
          {
            @Override
            public final void binderDied()
            {
              synchronized (RemotePrefs.clientBinders)
              {
                RemotePrefs.clientBinders.remove(paramAnonymousIBinder);
              }
            }
          }, 0);
          IInterface localInterface = paramAnonymousIBinder.queryLocalInterface("com.talrobex.newbattery.antivirus.app.ISharedPrefClient");
          // A client in this process is called directly. One in another process is wrapped in a
          // proxy that sends one-way transactions.
          client = (localInterface instanceof PrefChangeClient) ? (PrefChangeClient)localInterface : new PrefChangeClient.PrefChangeClientStub.PrefChangeClientProxy(paramAnonymousIBinder);
        }
        // Keyed by binder, so registering the same binder again replaces its entry.
        RemotePrefs.clientBinders.put(paramAnonymousIBinder, new Pair<>(paramAnonymousString, client));
        synchronized (RemotePrefs.prefsCache)
        {
          // The relay is created at the first registration for a name and stays attached
          // afterwards, even when all of that name's clients are gone.
          if (RemotePrefs.prefsCache.get(paramAnonymousString) == null)
          {
            RemotePrefs.PrefChangeRelay relay = new RemotePrefs.PrefChangeRelay(paramAnonymousString);
            PrefsProvider.get(paramAnonymousString).registerOnSharedPreferenceChangeListener(relay);
            RemotePrefs.prefsCache.put(paramAnonymousString, relay);
          }
        }
      }
    }
    
    @Override
    public final void unregisterClient(String paramAnonymousString, IBinder paramAnonymousIBinder)
      throws RemoteException
    {
      synchronized (RemotePrefs.clientBinders)
      {
        // The name argument is not used; the binder alone identifies the entry to drop.
        RemotePrefs.clientBinders.remove(paramAnonymousIBinder);
      }
    }
    
    @Override
    public final Bundle getAll(String paramAnonymousString)
      throws RemoteException
    {
      // Only int, boolean, float, String and long values are copied. For example, {a=1, s=[x]}
      // gives a Bundle holding only a. A null map from the provider yields null.
      Map<String, ?> all = PrefsProvider.get(paramAnonymousString).getAll();
      if (all != null)
      {
        Bundle bundle = new Bundle();
        for (String str : all.keySet())
        {
          Object localObject1 = all.get(str);
          if ((localObject1 instanceof Integer)) {
            bundle.putInt(str, ((Integer)localObject1).intValue());
          } else if ((localObject1 instanceof Boolean)) {
            bundle.putBoolean(str, ((Boolean)localObject1).booleanValue());
          } else if ((localObject1 instanceof Float)) {
            bundle.putFloat(str, ((Float)localObject1).floatValue());
          } else if ((localObject1 instanceof String)) {
            bundle.putString(str, (String)localObject1);
          } else if ((localObject1 instanceof Long)) {
            bundle.putLong(str, ((Long)localObject1).longValue());
          }
        }
        return bundle;
      }
      return null;
    }
    
    @Override
    public final void putBoolean(String paramAnonymousString1, String paramAnonymousString2, boolean paramAnonymousBoolean)
      throws RemoteException
    {
      // Writes through the delegate's editor and commits synchronously, so the write is finished
      // before the Binder call returns.
      SharedPreferences.Editor editor = PrefsProvider.get(paramAnonymousString1).delegate.edit();
      editor.putBoolean(paramAnonymousString2, paramAnonymousBoolean);
      editor.commit();
    }
    
    @Override
    public final boolean applyChanges(String paramAnonymousString, Bundle paramAnonymousBundle, boolean paramAnonymousBoolean)
      throws RemoteException
    {
      SharedPreferences.Editor editor = PrefsProvider.get(paramAnonymousString).edit();
      // Types are decoded the same way getAll encodes them. A Character or null value deletes the
      // key, matching RemoteEditor.remove.
      if (paramAnonymousBundle != null) {
        for (String str : paramAnonymousBundle.keySet())
        {
          Object localObject1 = paramAnonymousBundle.get(str);
          if ((localObject1 instanceof Integer)) {
            editor.putInt(str, ((Integer)localObject1).intValue());
          } else if ((localObject1 instanceof Boolean)) {
            editor.putBoolean(str, ((Boolean)localObject1).booleanValue());
          } else if ((localObject1 instanceof Float)) {
            editor.putFloat(str, ((Float)localObject1).floatValue());
          } else if ((localObject1 instanceof String)) {
            editor.putString(str, (String)localObject1);
          } else if ((localObject1 instanceof Long)) {
            editor.putLong(str, ((Long)localObject1).longValue());
          } else if ((localObject1 instanceof Character) || (localObject1 == null)) {
            // a char value marks a removed key
            editor.remove(str);
          }
        }
      }
      // A SharedPreferences editor applies clear before the puts and removes at commit, whatever
      // the call order, so clear plus new values leaves only the new values.
      if (paramAnonymousBoolean) {
        editor.clear();
      }
      // The local commit's result goes back to the RemoteEditor that sent the batch.
      return editor.commit();
    }
    
    @Override
    public final void putLong(String paramAnonymousString1, String paramAnonymousString2, long paramAnonymousLong)
      throws RemoteException
    {
      SharedPreferences.Editor editor = PrefsProvider.get(paramAnonymousString1).delegate.edit();
      editor.putLong(paramAnonymousString2, paramAnonymousLong);
      editor.commit();
    }
    
    @Override
    public final void putInt(String paramAnonymousString1, String paramAnonymousString2, int paramAnonymousInt)
      throws RemoteException
    {
      PrefsProvider.get(paramAnonymousString1).putInt(paramAnonymousString2, paramAnonymousInt);
    }
    
    @Override
    public final boolean contains(String paramAnonymousString1, String paramAnonymousString2)
      throws RemoteException
    {
      return PrefsProvider.get(paramAnonymousString1).contains(paramAnonymousString2);
    }
    
    @Override
    public final boolean getBoolean(String paramAnonymousString1, String paramAnonymousString2, boolean paramAnonymousBoolean)
      throws RemoteException
    {
      return PrefsProvider.get(paramAnonymousString1).getBoolean(paramAnonymousString2, paramAnonymousBoolean);
    }
    
    @Override
    public final String getString(String paramAnonymousString1, String paramAnonymousString2, String paramAnonymousString3)
      throws RemoteException
    {
      return PrefsProvider.get(paramAnonymousString1).getString(paramAnonymousString2, paramAnonymousString3);
    }
    
    @Override
    public final float getFloat(String paramAnonymousString1, String paramAnonymousString2, float paramAnonymousFloat)
      throws RemoteException
    {
      return PrefsProvider.get(paramAnonymousString1).getFloat(paramAnonymousString2, paramAnonymousFloat);
    }
    
    @Override
    public final long getLong(String paramAnonymousString1, String paramAnonymousString2, long paramAnonymousLong)
      throws RemoteException
    {
      return PrefsProvider.get(paramAnonymousString1).getLong(paramAnonymousString2, paramAnonymousLong);
    }
    
    @Override
    public final boolean onTransact(int paramAnonymousInt1, Parcel paramAnonymousParcel1, Parcel paramAnonymousParcel2, int paramAnonymousInt2)
      throws RemoteException
    {
      try
      {
        // Every failure from the generated dispatch, checked or not, leaves as one unchecked
        // IllegalArgumentException.
        return super.onTransact(paramAnonymousInt1, paramAnonymousParcel1, paramAnonymousParcel2, paramAnonymousInt2);
      }
      catch (Exception localException)
      {
        throw new IllegalArgumentException(localException);
      }
    }
    
    @Override
    public final void putString(String paramAnonymousString1, String paramAnonymousString2, String paramAnonymousString3)
      throws RemoteException
    {
      PrefsProvider.get(paramAnonymousString1).putString(paramAnonymousString2, paramAnonymousString3);
    }
    
    @Override
    public final int getInt(String paramAnonymousString1, String paramAnonymousString2, int paramAnonymousInt)
      throws RemoteException
    {
      return PrefsProvider.get(paramAnonymousString1).getInt(paramAnonymousString2, paramAnonymousInt);
    }
  };
  public RemoteChangeCallback remoteCallback;
  public boolean local;
  public String prefName;
  public PrefsProvider localPrefs;
  
  public RemotePrefs()
  {
    // When isMainProcess is false, localPrefs stays null and every call goes through getService.
    boolean bool = AdLog.isMainProcess();
    local = bool;
    prefName = "default_pref";
    if (bool) {
      localPrefs = PrefsProvider.get("default_pref");
    }
  }
  
  public static SharedPrefServer getService()
    throws RemoteException
  {
    // An unlocked first check serves the common cached case. The check repeated inside the lock
    // stops two threads from looking up and linking the service twice.
    SharedPrefServer proxy = serviceProxy;
    if (proxy != null) {
      return proxy;
    }
    SharedPrefServer localProxy;
    synchronized (RemotePrefs.class)
    {
      localProxy = serviceProxy;
      if (localProxy != null) {
        return localProxy;
      }
      // With no lookup installed, serviceProxy is left unchanged and the method ends by throwing
      // RemoteException.
      ServiceBinderHolder.ServiceLookup lookup = ServiceBinderHolder.lookup;
      if (lookup != null)
      {
        try
        {
          IBinder service = lookup.getService("_sharedpref_server");
          if (service != null)
          {
            IInterface localInterface = service.queryLocalInterface("com.talrobex.newbattery.antivirus.app.ISharedPrefServer");
            // The real server object is used when it lives in this process, and a proxy otherwise.
            final SharedPrefServer found = (localInterface instanceof SharedPrefServer) ? (SharedPrefServer)localInterface : new SharedPrefServer.SharedPrefServerStub.SharedPrefServerProxy(service);
            service.linkToDeath(new IBinder.DeathRecipient()
            {
              @Override
              public final void binderDied()
              {
                synchronized (RemotePrefs.class)
                {
                  // Cleared only if the field still holds this proxy, so an old death notice
                  // cannot wipe a newer proxy.
                  if (serviceProxy == found) {
                    serviceProxy = null;
                  }
                }
              }
            }, 0);
            localProxy = found;
          }
        }
        catch (Exception localException)
        {
          // A failed lookup or linkToDeath is only printed. localProxy stays null, serviceProxy is
          // set to null and the caller gets RemoteException.
          localException.printStackTrace();
        }
        serviceProxy = localProxy;
      }
    }
    if (localProxy != null) {
      return localProxy;
    }
    // Callers catch this and fall back to the caller's default, false, null, or a write that is
    // dropped.
    throw new RemoteException();
  }
  
  /**
   * In a remote process a failed call drops the write with no retry and no result.
   */
  public final void setBoolean(String paramString, boolean paramBoolean)
  {
    if (local)
    {
      SharedPreferences.Editor editor = localPrefs.delegate.edit();
      editor.putBoolean(paramString, paramBoolean);
      editor.commit();
    }
    else
    {
      try
      {
        getService().putBoolean(prefName, paramString, paramBoolean);
      }
      catch (RemoteException localRemoteException) {}
    }
  }
  
  public final void setLong(String paramString, long paramLong)
  {
    if (local)
    {
      SharedPreferences.Editor editor = localPrefs.delegate.edit();
      editor.putLong(paramString, paramLong);
      editor.commit();
    }
    else
    {
      try
      {
        getService().putLong(prefName, paramString, paramLong);
      }
      catch (RemoteException localRemoteException) {}
    }
  }
  
  @Override
  public final boolean contains(String paramString)
  {
    if (local) {
      return localPrefs.contains(paramString);
    }
    try
    {
      // Any RemoteException, including an unreachable server, reads as "key absent".
      return getService().contains(prefName, paramString);
    }
    catch (RemoteException localRemoteException)
    {
      return false;
    }
  }
  
  @Override
  public final SharedPreferences.Editor edit()
  {
    if (local) {
      return localPrefs.edit();
    }
    // Returns a fresh RemoteEditor, which batches edits and sends them only on commit or apply.
    return new RemoteEditor();
  }
  
  @Override
  public final Map<String, ?> getAll()
  {
    if (local) {
      return localPrefs.getAll();
    }
    try
    {
      // The Bundle is unpacked into a new HashMap, a snapshot that later changes do not update.
      // The result is null when the server returned null or could not be reached.
      BaseBundle bundle = getService().getAll(prefName);
      if (bundle != null)
      {
        HashMap<String, Object> localHashMap = new HashMap<>();
        for (String str : bundle.keySet()) {
          localHashMap.put(str, bundle.get(str));
        }
        return localHashMap;
      }
    }
    catch (RemoteException localRemoteException) {}
    return null;
  }
  
  @Override
  public final boolean getBoolean(String paramString, boolean paramBoolean)
  {
    if (local) {
      return localPrefs.getBoolean(paramString, paramBoolean);
    }
    // On failure the caller's default is returned, so a missing server looks like a missing key;
    // the other getters below do the same.
    try
    {
      return getService().getBoolean(prefName, paramString, paramBoolean);
    }
    catch (RemoteException localRemoteException)
    {
      return paramBoolean;
    }
  }
  
  @Override
  public final float getFloat(String paramString, float paramFloat)
  {
    if (local) {
      return localPrefs.getFloat(paramString, paramFloat);
    }
    try
    {
      return getService().getFloat(prefName, paramString, paramFloat);
    }
    catch (RemoteException localRemoteException)
    {
      return paramFloat;
    }
  }
  
  @Override
  public final int getInt(String paramString, int paramInt)
  {
    if (local) {
      return localPrefs.getInt(paramString, paramInt);
    }
    try
    {
      return getService().getInt(prefName, paramString, paramInt);
    }
    catch (RemoteException localRemoteException)
    {
      return paramInt;
    }
  }
  
  @Override
  public final long getLong(String paramString, long paramLong)
  {
    if (local) {
      return localPrefs.getLong(paramString, paramLong);
    }
    try
    {
      return getService().getLong(prefName, paramString, paramLong);
    }
    catch (RemoteException localRemoteException)
    {
      return paramLong;
    }
  }
  
  @Override
  @Nullable
  public final Set<String> getStringSet(String paramString, Set<String> paramSet)
  {
    return null;
  }
  
  @Override
  public final String getString(String paramString1, String paramString2)
  {
    if (local) {
      return localPrefs.getString(paramString1, paramString2);
    }
    try
    {
      return getService().getString(prefName, paramString1, paramString2);
    }
    catch (RemoteException localRemoteException)
    {
      return paramString2;
    }
  }
  
  @Override
  public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener paramOnSharedPreferenceChangeListener)
  {
    if (local)
    {
      localPrefs.registerOnSharedPreferenceChangeListener(paramOnSharedPreferenceChangeListener);
      return;
    }
    synchronized (changeListeners)
    {
      // The first listener in this process creates one RemoteChangeCallback and registers it with
      // the server; later listeners share it.
      changeListeners.put(paramOnSharedPreferenceChangeListener, lock);
      if (remoteCallback == null)
      {
        try
        {
          SharedPrefServer service = getService();
          // If getService throws, remoteCallback stays null and the next registration tries again.
          RemoteChangeCallback callback = remoteCallback = new RemoteChangeCallback();
          service.registerClient(prefName, callback);
        }
        catch (RemoteException localRemoteException) {}
      }
    }
  }
  
  @Override
  public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener paramOnSharedPreferenceChangeListener)
  {
    if (local)
    {
      localPrefs.unregisterOnSharedPreferenceChangeListener(paramOnSharedPreferenceChangeListener);
      return;
    }
    synchronized (changeListeners)
    {
      changeListeners.remove(paramOnSharedPreferenceChangeListener);
      // The callback is unregistered once the last listener is gone. If that call fails,
      // remoteCallback is kept and a later unregister retries.
      if ((remoteCallback != null) && (changeListeners.size() == 0)) {
        try
        {
          getService().unregisterClient(prefName, remoteCallback);
          remoteCallback = null;
        }
        catch (RemoteException localRemoteException) {}
      }
    }
  }
  
  // Client side: receives change notifications from the server process
  public final class RemoteChangeCallback
    extends PrefChangeClient.PrefChangeClientStub
  {
    @Override
    public final void onPrefChanged(String paramString1, final String paramString2)
      throws RemoteException
    {
      // Callbacks arrive on a Binder thread; posting runs the listeners on the UI thread.
      UiThreads.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          HashSet<OnSharedPreferenceChangeListener> localHashSet;
          synchronized (RemotePrefs.this.changeListeners)
          {
            // The keys are copied under the lock, so a listener may register or unregister inside
            // its callback without disturbing the loop.
            localHashSet = new HashSet<>(RemotePrefs.this.changeListeners.keySet());
          }
          for (OnSharedPreferenceChangeListener listener : localHashSet) {
            // Listeners receive this RemotePrefs and the key; the file name from the first
            // argument is not passed on.
            listener.onSharedPreferenceChanged(RemotePrefs.this, paramString2);
          }
        }
      });
    }
  }
  
  public final class RemoteEditor
    implements SharedPreferences.Editor
  {
    /**
     * Edits are keyed by preference key, so a later put or remove replaces an earlier one. For
     * example, remove("a") then putInt("a", 3) sends 3 and keeps the key.
     */
    public final Bundle pending = new Bundle();
    public boolean clearRequested = false;
    
    @Override
    public final void apply()
    {
      // Blocks on the same Binder call as commit and discards its result.
      commit();
    }
    
    @Override
    public final SharedPreferences.Editor clear()
    {
      clearRequested = true;
      return this;
    }
    
    @Override
    public final boolean commit()
    {
      boolean bool;
      // Locking the editor keeps a put from another thread from landing between sending the batch
      // and clearing it.
      synchronized (this)
      {
        bool = false;
        try
        {
          // The whole batch goes in one call, and the server applies it with a single local
          // commit.
          bool = RemotePrefs.getService().applyChanges(prefName, pending, clearRequested);
        }
        catch (RemoteException localRemoteException) {}
        // The batch and the clear request are reset even when the call failed, so failed edits are
        // not resent by the next commit.
        clearRequested = false;
        pending.clear();
      }
      return bool;
    }
    
    @Override
    public final SharedPreferences.Editor putBoolean(String paramString, boolean paramBoolean)
    {
      synchronized (this)
      {
        pending.putBoolean(paramString, paramBoolean);
        return this;
      }
    }
    
    @Override
    public final SharedPreferences.Editor putFloat(String paramString, float paramFloat)
    {
      synchronized (this)
      {
        pending.putFloat(paramString, paramFloat);
        return this;
      }
    }
    
    @Override
    public final SharedPreferences.Editor putInt(String paramString, int paramInt)
    {
      synchronized (this)
      {
        pending.putInt(paramString, paramInt);
        return this;
      }
    }
    
    @Override
    public final SharedPreferences.Editor putLong(String paramString, long paramLong)
    {
      synchronized (this)
      {
        pending.putLong(paramString, paramLong);
        return this;
      }
    }
    
    @Override
    public final SharedPreferences.Editor putStringSet(String paramString, Set<String> paramSet)
    {
      // String sets are not supported: the set is dropped.
      return this;
    }
    
    @Override
    public final SharedPreferences.Editor putString(String paramString1, String paramString2)
    {
      synchronized (this)
      {
        pending.putString(paramString1, paramString2);
        return this;
      }
    }
    
    @Override
    public final SharedPreferences.Editor remove(String paramString)
    {
      synchronized (this)
      {
        // a char value marks the key for removal on the server
        pending.putChar(paramString, '1');
        return this;
      }
    }
  }
  
  // Forwards local preference changes to the registered remote clients
  public static final class PrefChangeRelay
    implements SharedPreferences.OnSharedPreferenceChangeListener
  {
    /**
     * Only clients registered under this same name are notified by this relay.
     */
    public final String prefName;
    
    public PrefChangeRelay(String paramString)
    {
      prefName = paramString;
    }
    
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
    {
      HashSet<Pair<String, PrefChangeClient>> localHashSet;
      synchronized (RemotePrefs.clientBinders)
      {
        // The snapshot is taken under the lock, so the calls below run without holding it and
        // registrations are not blocked.
        localHashSet = new HashSet<>(RemotePrefs.clientBinders.values());
      }
      for (Pair<String, PrefChangeClient> pair : localHashSet) {
        if (pair.first.equals(prefName)) {
          try
          {
            // A client whose call throws is skipped. Its entry stays until its death notice or
            // unregisterClient removes it.
            pair.second.onPrefChanged(prefName, paramString);
          }
          catch (RemoteException localRemoteException) {}
        }
      }
    }
  }
}
