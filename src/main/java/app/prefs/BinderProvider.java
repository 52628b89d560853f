package app.prefs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import ua.PowerService;

/**
 * Runs in the main process and hands its binders to the other processes: call("getService",
 * name) answers a bundle holding the binder under "binder".
 */
public final class BinderProvider extends ContentProvider {
    public static final String AUTHORITY_SUFFIX = ".provider.binder";
    public static final String METHOD_GET_SERVICE = "getService";
    public static final String KEY_BINDER = "binder";

    private static final PowerService.PowerServiceStub powerService = new PowerService.PowerServiceStub();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_GET_SERVICE.equals(method)) {
            return null;
        }
        IBinder binder;
        if ("_sharedpref_server".equals(arg)) {
            binder = RemotePrefs.serverCallback;
        } else if ("_power_state".equals(arg)) {
            binder = powerService;
        } else {
            return null;
        }
        Bundle result = new Bundle();
        result.putBinder(KEY_BINDER, binder);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
