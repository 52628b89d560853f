package app.prefs;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import app.core.AppGlobals;

/**
 * Finds the binders that the main process publishes ("_sharedpref_server", "_power_state")
 * through its {@link BinderProvider}.
 */
public final class ServiceBinderHolder {
    public interface ServiceLookup {
        IBinder getService(String name);
    }

    public static ServiceLookup lookup = new ServiceLookup() {
        @Override
        public IBinder getService(String name) {
            Uri uri = Uri.parse("content://" + AppGlobals.context.getPackageName() + BinderProvider.AUTHORITY_SUFFIX);
            Bundle result = AppGlobals.context.getContentResolver().call(uri, BinderProvider.METHOD_GET_SERVICE, name, null);
            return result == null ? null : result.getBinder(BinderProvider.KEY_BINDER);
        }
    };

    private ServiceBinderHolder() {
    }
}
