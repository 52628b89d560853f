/*
 * Holds push state shared across the push handlers: the init flag and the listener they all check.
 * It also binds device and user ids as Umeng aliases of the MID or UID type. Adding an alias only
 * logs the result, and deletion passes a new AdExtra as the callback argument.
 */
package app.push;

import android.text.TextUtils;
import android.util.Pair;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import app.battery3.AdExtra;
import logging.Logger;
import pushcallback.PushActionListener;

public final class PushAliasManager {
    public static final String ALIAS_TYPE_MID = "alias_type_mid";
    public static final String ALIAS_TYPE_UID = "alias_type_uid";

    /**
     * Set by UmengPushInitTask before setup, so that setup runs only once per process.
     */
    public static boolean initialized = false;
    public static boolean pushEnabled = false;
    /**
     * When this is null, the handlers skip listener calls and event reports.
     */
    public static PushActionListener pushListener;

    /**
     * aliasPair itself must not be null; returns true only when both parts are non-empty.
     */
    public static boolean isValidPair(Pair<String, String> aliasPair) {
        return !TextUtils.isEmpty(aliasPair.first) && !TextUtils.isEmpty(aliasPair.second);
    }

    public static void deleteUidAlias(String uid) {
        Logger.info("UmengPush", "delete alias: " + uid + ", type: " + ALIAS_TYPE_UID);
        PushAgent.getInstance(app.core.AppGlobals.application).deleteAlias(uid, ALIAS_TYPE_UID, new AdExtra());
    }

    public static void addAlias2(String alias, String type) {
        Logger.info("UmengPush", "add alias: " + alias + ", type: " + type);
        // The callback only logs success or failure; a failed alias is not retried here.
        PushAgent.getInstance(app.core.AppGlobals.application).addAlias(alias, type, new UPushAliasCallback() {
            @Override
            public void onMessage(final boolean isSuccess, final String message) {
                Logger.info("UmengPush", "add alias: " + isSuccess + ", msg: " + message);
            }
        });
    }
}
