/*
 * Provides one lazily created, process-wide RemotePrefs. getInstance uses double-checked locking,
 * so the constructor runs once even when threads race. The Context argument is not used, so setup
 * comes from the superclass constructor.
 */
package app.prefs;

import android.content.Context;

import app.core.AppGlobals;

public final class RemotePrefsInstance
  extends RemotePrefs
{
  public static RemotePrefsInstance instance;
  
  public static RemotePrefsInstance getInstance()
  {
    RemotePrefsInstance current = instance;
    if (current != null) {
      return current;
    }
    synchronized (RemotePrefsInstance.class)
    {
      if (instance == null) {
        instance = new RemotePrefsInstance(AppGlobals.context);
      }
    }
    return instance;
  }
  
  public RemotePrefsInstance(Context paramContext) {}
}
