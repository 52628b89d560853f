/*
 * Shares preferences across processes: insert works as a read that returns the stored value as the
 * last part of a URI, and update writes a value. In both, the "type" integer picks the kind: 1
 * string, 2 boolean, 3 int, 4 long, 5 float, 6 double. Floats are stored natively but read with a
 * text fallback; doubles are stored and read as text. query, getType and delete do nothing.
 */
package com.talrobex.framework.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs2.Prefs;

import app.core.AppGlobals;

/**
 * 跨进程共享偏好Provider
 */
public class SharePreProvider extends ContentProvider {

    /**
     * Authority is the package name plus ".provider.sp"; insert results are built on this prefix.
     * The provider is made before the app fills AppGlobals, so onCreate sets it again.
     */
    public static String contentUri = "content://" + AppGlobals.appInfo.packageName + ".provider.sp";

    public static int prefixLength = contentUri.length() + 1;

    @Override
    public final boolean onCreate() {
        contentUri = "content://" + getContext().getPackageName() + ".provider.sp";
        prefixLength = contentUri.length() + 1;
        return true;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (getContext() == null || values == null) {
            return null;
        }
        // getAsInteger returns an Integer, so a missing "type" throws NullPointerException when it
        // is unboxed to int.
        int type = values.getAsInteger("type");
        // An unknown type leaves this empty, and the result is just contentUri plus "/".
        String postfix = "";
        switch (type) {
            case 1: {
                // The "" + concatenation turns a null value into the text null.
                postfix = "" + Prefs.getString(values.getAsString("key"), values.getAsString("value_def"), values.getAsString("file_name"));
                break;
            }
            case 2: {
                postfix = "" + Prefs.getBoolean(values.getAsString("key"), values.getAsBoolean("value_def"), values.getAsString("file_name"));
                break;
            }
            case 3: {
                postfix = "" + Prefs.getInt(values.getAsString("key"), values.getAsInteger("value_def"), values.getAsString("file_name"));
                break;
            }
            case 4: {
                postfix = "" + Prefs.getLong(values.getAsString("key"), values.getAsLong("value_def"), values.getAsString("file_name"));
                break;
            }
            case 5: {
                postfix = "" + getFloat(
                        values.getAsString("key"), values.getAsFloat("value_def"), values.getAsString("file_name"));
                break;
            }
            case 6: {
                postfix = "" + getDouble(
                        values.getAsString("key"), values.getAsDouble("value_def"), values.getAsString("file_name"));
                break;
            }
            default:
        }
        return Uri.parse(contentUri + "/" + postfix);
    }

    /**
     * SharedPreferences.getFloat throws ClassCastException when the key holds another type; a
     * stored string is then parsed, and anything else returns def.
     */
    private float getFloat(String key, float def, String file) {
        SharedPreferences sp = Prefs.getPreferences(file);
        try {
            return sp.getFloat(key, def);
        } catch (Exception e) {
            try {
                return Float.parseFloat(sp.getString(key, null));
            } catch (Exception e2) {

            }
        }
        return def;
    }

    /**
     * The default is passed in as text, so a missing key parses back to def (1.5 becomes "1.5",
     * then 1.5); any parse or type error also returns def.
     */
    private double getDouble(String key, double def, String file) {
        SharedPreferences sp = Prefs.getPreferences(file);
        try {
            return Double.parseDouble(sp.getString(key, String.valueOf(def)));
        } catch (Exception e) {

        }
        return def;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                              @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Reads go through insert, so query always returns null.
        return null;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                            @Nullable String[] selectionArgs) {
        if (values == null || getContext() == null) {
            return 0;
        }
        // Same unboxing rule as in insert: a missing "type" throws.
        int type = values.getAsInteger("type");
        switch (type) {
            case 1: {
                Prefs.putString(values.getAsString("key"), values.getAsString("value"), values.getAsString("file_name"));
                break;
            }
            case 4: {
                Prefs.putLong(values.getAsString("key"), values.getAsLong("value"), values.getAsString("file_name"));
                break;
            }
            case 3: {
                Prefs.putInt(values.getAsString("key"), values.getAsInteger("value"), values.getAsString("file_name"));
                break;
            }
            case 2: {
                Prefs.putBoolean(values.getAsString("key"), values.getAsBoolean("value"), values.getAsString("file_name"));
                break;
            }
            case 5: {
                String key = values.getAsString("key");
                // getAsFloat yields an object, so a missing "value" throws NullPointerException
                // when it is unboxed.
                float value = values.getAsFloat("value");
                SharedPreferences sp = Prefs.getPreferences(values.getAsString("file_name"));
                SharedPreferences.Editor editor = sp.edit();
                editor.putFloat(key, value);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.apply();
                break;
            }
            case 6: {
                String key = values.getAsString("key");
                double value = values.getAsDouble("value");
                SharedPreferences sp = Prefs.getPreferences(values.getAsString("file_name"));
                SharedPreferences.Editor editor = sp.edit();
                // Stored as text to match getDouble: 0.1 is saved as "0.1".
                editor.putString(key, String.valueOf(value));
                editor.apply();
                break;
            }
            default:
        }
        // Returns 0 whether or not anything was written.
        return 0;
    }
}
