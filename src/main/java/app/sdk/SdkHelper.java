/*
 * Static helpers for several unrelated services. Power-state readings and updates go either to a
 * binder service found under the name _power_state or to the in-process PowerManagerHolder,
 * depending on AdLog.isNewPowerManager. String decryption tries a remembered cipher first and
 * falls back to the other, keeping the choice in the static ADDED field and in shared preferences.
 * getDesKey supplies the DES key, and AdDate is its caller. The rest are coroutine-creation and
 * interception helpers, an update request sent through a content provider, a SHA-1 hex digest, and
 * small null, empty and blank checks.
 */
package app.sdk;

import ad.AdLog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.heytap.msp.push.encrypt.AESEncrypt;
import com.talrobex.function.R;

import app.init.DesDecryptor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import batterymonitor.BatteryRecordDaoProvider;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.update.UpdateInfo;
import app.prefs.ServiceBinderHolder;
import kotlin.jvm.functions.Function2;
import l4.TaskListener;
import battery.PowerRecord;
import app.prefs2.Prefs;
import app.core.AppGlobals;
import util.ConfigTable;
import u4.Base64Decoder;
import u6.Lifecycle2;
import ua.PowerManagerHolder;
import ua.PowerService;
import serverapi.IdiomRequest;
import serverapi.MissionRequest;
import serverapi.TalkWithServerRequest;
import logging.Logger;
import yc.DecisionMarker;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost every member is static, so fields such as ADDED and QUOTE3 are shared by all callers in
 * the process. The only instance member is construct, which implements one of the two interfaces.
 */
public class SdkHelper implements TaskListener, Lifecycle2 {

    public static Callback sCallback;
    public static boolean LONG_MAX_VALUE;
    /**
     * Holds "DES" or "AES", the cipher AdDate tries first. While it is null or empty, AdDate
     * reloads it from the preference decryptTag, which defaults to "DES".
     */
    public static String ADDED;
    /**
     * Caches the decoded source of the DES key. The empty initial value means not yet decoded, and
     * getDesKey fills it on its first call.
     */
    public static String QUOTE3 = "";
    public static boolean INT_MAX_VALUE;
    public static boolean sReady;
    public static boolean sActive;
    /** The pid of the process that last started its services from the foreground. */
    public static long lastTimestamp = -1L;
    public static boolean debugFlag;
    public static boolean initialized;
    public static String[] UI_TEXTS = {"Powered by <a href=\"http://dev.voicecloud.cn/msc/help.html\">iFLYTEK</a> ",
            "http://dev.voicecloud.cn/msc/help.html", "\u77e5\u9053\u4e86", "\u8a73\u7d30", "\u53d6\u6d88",
            "\u8aaa\u5b8c\u4e86", "\u8a2d\u7f6e", "\u66f4\u591a", "\u91cd\u65b0\u8aaa\u8a71", "\u91cd\u8a66",
            "\u9304\u97f3\u56de\u653e", "\u91cd\u65b0\u7372\u53d6\u7d50\u679c",
            "1.\u8acb\u4fdd\u6301\u8a9e\u901f\u9069\u4e2d\n2.\u8ddd\u96e2\u9ea5\u514b\u98a810\u91d0\u7c73\u5de6\u53f3\n3.\u8acb\u5728\u76f8\u5c0d\u5b89\u975c\u74b0\u5883\u4e0b\u4f7f\u7528\n4.\u4e00\u6b21\u53ef\u4ee5\u8aaa\u5e7e\u53e5\u8a71\u54e6",
            "1.\u8acb\u4fdd\u6301\u8a9e\u901f\u9069\u4e2d\n2.\u8ddd\u96e2\u9ea5\u514b\u98a810\u91d0\u7c73\u5de6\u53f3\n3.\u8acb\u5728\u76f8\u5c0d\u5b89\u975c\u74b0\u5883\u4e0b\u4f7f\u7528\n"};
    public static String[] STATE_TEXTS = {"\u4f7f\u7528\u5e6b\u52a9", "\u6b63\u5728\u9023\u63a5\u670d\u52d9\u5668...",
            "\u8acb\u8aaa\u51fa\u5167\u5bb9", "\u6b63\u5728\u7372\u53d6\u5167\u5bb9...",
            "\u6b63\u5728\u7372\u53d6\u97f3\u983b...", "\u51fa\u932f",
            "\u79d1\u5927\u8a0a\u98db\u8a9e\u97f3\u5408\u6210", "\u6b63\u5728\u4e0a\u50b3\u6578\u64da"};
    public static String[] ERROR_TEXTS = {"", "\u6c92\u6709\u6aa2\u67e5\u5230\u7db2\u7d61",
            "\u7372\u53d6\u7d50\u679c\u8d85\u6642", "\u7db2\u7d61\u9023\u63a5\u767c\u751f\u7570\u5e38",
            "\u672a\u8a2d\u7f6e\u6709\u6548\u6b0a\u9650", "\u7121\u6cd5\u89e3\u6790\u7684\u7d50\u679c",
            "\u7121\u6cd5\u9023\u63a5\u670d\u52d9\uff0c\u8acb\u6aa2\u67e5\u7db2\u7d61",
            "\u7121\u6548\u7684\u53c3\u6578", "\u767c\u751f\u672a\u77e5\u932f\u8aa4",
            "\u555f\u52d5\u9304\u97f3\u5931\u6557", "\u6c92\u6709\u5339\u914d\u7684\u7d50\u679c",
            "\u60a8\u597d\u50cf\u6c92\u6709\u8aaa\u8a71\u54e6",
            "\u7121\u6cd5\u652f\u6301\u7684\u7de8\u78bc\u683c\u5f0f",
            "\u7121\u6709\u6548\u7684\u6587\u672c\u4fe1\u606f", "\u7121\u6cd5\u8b80\u5beb\u6587\u4ef6",
            "\u64ad\u653e\u97f3\u983b\u932f\u8aa4", "\u5167\u5b58\u4e0d\u8db3", "\u6587\u672c\u904e\u9577",
            "\u7528\u6236\u6821\u9a57\u5931\u6557", "\u7db2\u7d61\u7e41\u5fd9\uff0c\u8acb\u7a0d\u5f8c",
            "\u4e0a\u50b3\u6578\u64da\u683c\u5f0f\u4e0d\u6b63\u78ba",
            "\u672a\u627e\u5230\u6709\u6548\u7684\u8a9e\u6cd5\u6587\u4ef6",
            "\u7121\u6cd5\u627e\u5230\u672c\u5730\u8cc7\u6e90", "\u7121\u6548\u7684\u7528\u6236\u540d",
            "\u5bc6\u78bc\u932f\u8aa4", "\u672a\u7d93\u6388\u6b0a\u7684\u8a9e\u97f3\u61c9\u7528",
            "\u7cfb\u7d71\u672a\u5b89\u88dd\u700f\u89bd\u5668\uff0c\u8acb\u5b89\u88dd\u540e\u518d\u67e5\u770b",
            "\u5f15\u64ce\u7e41\u5fd9\uff0c\u8acb\u7a0d\u5019", "\u5f15\u64ce\u521d\u59cb\u5316\u5931\u6557",
            "\u7d44\u4ef6\u672a\u5b89\u88dd", "\u672c\u5730\u5f15\u64ce\u932f\u8aa4",
            "\u8173\u672c\u904b\u884c\u932f\u8aa4", "\u7121\u6548\u7684\u6388\u6b0a",
            "\u60a8\u597d\u50cf\u6c92\u6709\u50b3\u5716\u7247\u54e6",
            "\u60a8\u7684\u5716\u7247\u4e2d\u672a\u6aa2\u6e2c\u5230\u5167\u5bb9",
            "\u7121\u8a9e\u97f3\u6216\u97f3\u91cf\u592a\u5c0f",
            "\u4fe1\u566a\u6bd4\u4f4e\u6216\u6709\u6548\u8a9e\u97f3\u904e\u77ed", "\u975e\u8a66\u5377\u6578\u64da",
            "\u8a66\u5377\u5167\u5bb9\u6709\u8aa4", "\u9304\u97f3\u683c\u5f0f\u6709\u8aa4",
            "\u5176\u4ed6\u8a55\u6e2c\u6578\u64da\u7570\u5e38", "\u8a66\u5377\u683c\u5f0f\u6709\u8aa4",
            "\u5b58\u5728\u672a\u767b\u9304\u8a5e", "\u672a\u6aa2\u6e2c\u5230\u4eba\u81c9 ",
            "\u4eba\u81c9\u5411\u5de6\u504f ", "\u4eba\u81c9\u5411\u53f3\u504f ",
            "\u4eba\u81c9\u9806\u6642\u91dd\u65cb\u8f49", "\u4eba\u81c9\u9006\u6642\u91dd\u65cb\u8f49",
            "\u5716\u7247\u5c3a\u5bf8\u932f\u8aa4", "\u5716\u7247\u5149\u7167\u7570\u5e38",
            "\u4eba\u81c9\u88ab\u906e\u64cb", "\u975e\u6cd5\u6a21\u578b\u6578\u64da",
            "\u8f38\u5165\u6578\u64da\u985e\u578b\u975e\u6cd5", "\u8f38\u5165\u7684\u6578\u64da\u4e0d\u5b8c\u6574",
            "\u8f38\u5165\u7684\u6578\u64da\u904e\u591a", "\u5167\u6838\u7570\u5e38",
            "rgn\u8d85\u904e\u6700\u5927\u652f\u6301\u6b21\u65789", "\u97f3\u983b\u6ce2\u5f62\u767c\u751f\u622a\u5e45",
            "\u592a\u591a\u566a\u97f3", "\u8072\u97f3\u592a\u5c0f", "\u6c92\u6aa2\u6e2c\u5230\u97f3\u983b",
            "\u97f3\u983b\u592a\u77ed", "\u97f3\u983b\u5167\u5bb9\u8207\u7d66\u5b9a\u6587\u672c\u4e0d\u58f9\u81f4",
            "\u97f3\u983b\u9577\u5ea6\u9054\u4e0d\u5230\u81ea\u7531\u8aaa\u7684\u8981\u6c42",
            "\u6a21\u578b\u6578\u64da\u4e0d\u5b58\u5728", "\u6a21\u578b\u6578\u64da\u6b63\u5728\u751f\u6210",
            "\u6a21\u578b\u6216\u8a18\u9304\u5df2\u5b58\u5728", "\u6307\u5b9a\u7684\u7d44\u4e0d\u5b58\u5728",
            "\u7a7a\u7d44", "\u7d44\u5167\u6c92\u6709\u8a72\u7528\u6236", "\u9054\u5230\u6578\u91cf\u4e0a\u9650",
            "\u4e0d\u5408\u7684\u7528\u6236ID"};
    public static String[] ERROR_CODE_TEXTS = {"\u932f\u8aa4\u78bc", "\u767c\u751f\u672a\u77e5\u932f\u8aa4"};
    public static final TalkWithServerRequest TALK_WITH_SERVER_REQUEST = new TalkWithServerRequest();
    public static final MissionRequest MISSION_REQUEST = new MissionRequest();
    public static final IdiomRequest IDIOM_REQUEST = new IdiomRequest();
    /** The requests under the names the callers use. */
    public static final TalkWithServerRequest primaryHelper = TALK_WITH_SERVER_REQUEST;
    public static final TalkWithServerRequest platformAdRequest = TALK_WITH_SERVER_REQUEST;
    public static final IdiomRequest secondaryHelper = IDIOM_REQUEST;
    public static final MissionRequest appRequest = MISSION_REQUEST;
    public static final MissionRequest defaultServer = MISSION_REQUEST;
    public static final DecisionMarker NO_DECISION = new DecisionMarker("NO_DECISION");

    // Builds the DES key: every pair of bytes of the decoded value is swapped.
    public static String getDesKey() {
        // The decode runs only while the cache is empty, so later calls reuse the stored string.
        if (TextUtils.isEmpty(QUOTE3)) {
            QUOTE3 = new String(Base64Decoder.decode("Y29tLm5lYXJtZS5tY3M="));
        }
        String source = QUOTE3;
        int index = 0;
        byte[] bytes;
        // The labelled block leaves bytes as the UTF-8 encoding of source. It breaks out early on
        // success and otherwise falls through to an empty array when source is null or UTF-8 is
        // unsupported.
        encode: {
            if (source != null) {
                try {
                    bytes = source.getBytes("UTF-8");
                    break encode;
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            bytes = new byte[0];
        }
        // An odd length drops the last index from the loop, so the final byte stays in place. For
        // example, the bytes a b c d e become b a d c e.
        int evenLength = bytes.length % 2 == 0 ? bytes.length : bytes.length - 1;
        for (; index < evenLength; index += 2) {
            byte first = bytes[index];
            int next = index + 1;
            bytes[index] = bytes[next];
            bytes[next] = first;
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * Adds value to the power record, either through the remote service or in-process. If the
     * lookup, the binder or the interface is null, nothing happens. A RemoteException is only
     * printed.
     */
    public static void updatePowerRecord(long value) {
        if (!AdLog.isNewPowerManager()) {
            ServiceBinderHolder.ServiceLookup lookup = ServiceBinderHolder.lookup;
            if (lookup != null) {
                try {
                    IBinder service = lookup.getService("_power_state");
                    if (service != null) {
                        PowerService powerService = PowerService.PowerServiceStub.asInterface(service);
                        if (powerService != null) {
                            powerService.updateRecord(value);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The in-process branch skips the update when no record exists yet.
            PowerRecord record = PowerManagerHolder.get().getRecord();
            if (record != null) {
                record.update(value);
            }
        }
    }

    /**
     * Starts the intent through the application context held in AppGlobals.context, so that field
     * must be set first. Any exception is logged at INFO and not rethrown. Android can throw
     * IllegalStateException here when a background start is disallowed.
     */
    public static void startServiceSafely(Intent intent) {
        try {
            Logger.debug("StartService", "startService", intent);
            AppGlobals.context.startService(intent);
        } catch (Exception e) {
            Logger.log(Logger.Level.INFO, "lds", "normal start", e);
        }
    }

    /**
     * Builds the first continuation of a suspend function without passing it through a dispatcher.
     * The caller must resume it, or pass it to intercept and then resume it.
     */
    public static final Continuation createCoroutineUnintercepted(Function2 function, Object receiver, Continuation completion) {
        Continuation continuation;
        // Suspend lambdas produced by the Kotlin compiler extend BaseContinuationImpl. Their
        // create method returns a fresh continuation bound to receiver and completion.
        if (function instanceof BaseContinuationImpl) {
            continuation = ((BaseContinuationImpl) function).create(receiver, completion);
        } else {
            CoroutineContext context = completion.getContext();
            // Any other function is wrapped. Which wrapper is used depends on whether completion's
            // context is exactly the empty coroutine context or carries elements that must be
            // passed along.
            continuation = context == EmptyCoroutineContext.INSTANCE
                    ? new ec.b_2(completion, function, receiver)
                    : new ec.c_2(completion, context, function, receiver);
        }
        return continuation;
    }

    // Decrypts with the remembered cipher; on failure tries the other one and remembers it.
    public static String AdDate(String data) {
        BatteryRecordDaoProvider.log("sdkDecrypt start data " + data);
        // Loads the remembered cipher lazily. If preferences are unavailable, DES is used without
        // being stored.
        if (TextUtils.isEmpty(ADDED)) {
            SharedPreferences preferences = Prefs.getPreferences(null);
            ADDED = preferences != null ? preferences.getString("decryptTag", "DES") : "DES";
        }
        // Tracks whether the first cipher threw. Together with an empty result, this decides
        // whether the fallback runs.
        boolean succeeded = true;
        String result = "";
        if ("DES".equals(ADDED)) {
            BatteryRecordDaoProvider.log("sdkDecrypt start DES");
            // Empty or null data skips both ciphers, so the method returns "" and leaves the
            // remembered cipher unchanged.
            if (!TextUtils.isEmpty(data)) {
                try {
                    result = DesDecryptor.decryptDes(data, getDesKey());
                    BatteryRecordDaoProvider.log("sdkDecrypt desDecrypt des data " + result);
                } catch (Exception e) {
                    BatteryRecordDaoProvider.log(aegon.chrome.base.task.a_2.j("sdkDecrypt DES excepiton ")
                            .append(e.toString()).toString());
                    succeeded = false;
                }
                // The fallback also runs when DES returns an empty string without throwing, not
                // only on an exception.
                if (!succeeded || TextUtils.isEmpty(result)) {
                    try {
                        result = AESEncrypt.decrypt("isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4=", data);
                        // The switch to AES is kept whenever AES returns without throwing, even if
                        // its result is empty. commit writes the preference synchronously before
                        // the method continues.
                        ADDED = "AES";
                        SharedPreferences preferences = Prefs.getPreferences(null);
                        if (preferences != null) {
                            preferences.edit().putString("decryptTag", ADDED).commit();
                        }
                        BatteryRecordDaoProvider.log("sdkDecrypt desDecrypt aes data " + result);
                    } catch (Exception e) {
                        BatteryRecordDaoProvider.log(aegon.chrome.base.task.a_2.j("sdkDecrypt AES excepiton ")
                                .append(e.toString()).toString());
                    }
                }
            }
        } else {
            BatteryRecordDaoProvider.log("sdkDecrypt start AES");
            if (!TextUtils.isEmpty(data)) {
                try {
                    result = AESEncrypt.decrypt("isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4=", data);
                    BatteryRecordDaoProvider.log("sdkDecrypt aesDecrypt aes data " + result);
                } catch (Exception e) {
                    BatteryRecordDaoProvider.log(aegon.chrome.base.task.a_2.j("sdkDecrypt AES excepiton ")
                            .append(e.toString()).toString());
                    succeeded = false;
                }
                if (!succeeded || TextUtils.isEmpty(result)) {
                    try {
                        result = DesDecryptor.decryptDes(data, getDesKey());
                        ADDED = "DES";
                        SharedPreferences preferences = Prefs.getPreferences(null);
                        if (preferences != null) {
                            preferences.edit().putString("decryptTag", ADDED).commit();
                        }
                        BatteryRecordDaoProvider.log("sdkDecrypt aesDecrypt des data " + result);
                    } catch (Exception e) {
                        BatteryRecordDaoProvider.log(aegon.chrome.base.task.a_2.j("sdkDecrypt DES excepiton ")
                                .append(e.toString()).toString());
                    }
                }
            }
        }
        // When both ciphers throw, or the first returns empty and the second throws, the result is
        // "".
        return result;
    }

    /**
     * Packs the update details and fixed download flags into JSON and hands them, as the data
     * entry of a Bundle, to a content provider's method_download call. The package name serves as
     * apkid, soft_id, and the prefix of downloadFrom and label. For example, for a package p these
     * read p_update.
     */
    public static void startUpdate(Context context, UpdateInfo info) {
        try {
            JSONObject object = new JSONObject();
            object.put("apkid", context.getPackageName());
            object.put("version_code", Integer.valueOf(info.newVersion));
            object.put("name", context.getResources().getString(R.string.app_name));
            object.put("down_url", info.downloadUrl);
            object.put("size", info.apkSizeBytes);
            object.put("apk_md5", info.apkMd5);
            object.put("soft_id", context.getPackageName());
            object.put("checkMd5InUrl", 0);
            object.put("downloadFrom", context.getPackageName() + "_update");
            object.put("label", context.getPackageName() + "_update");
            object.put("need_open", 1);
            object.put("need_open_status", 1);
            object.put("check_md5", 1);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 0);
            bundle.putString("data", object.toString());
            bundle.putInt("switch_download_list", 1);
            bundle.putInt("from_out_side_start_type", 712);
            context.getContentResolver()
                    .call(Uri.parse("content://com.qihoo.appstore.provider.GlobalContentProviderAuthorities"),
                    "method_download", "download", bundle);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Returns the wake time from the remote service, or 0 when the lookup, binder or interface is
     * missing or the call throws RemoteException. When AdLog.isNewPowerManager is true, it reads
     * the field from PowerManagerHolder instead.
     */
    public static long getWakeTime() {
        if (!AdLog.isNewPowerManager()) {
            ServiceBinderHolder.ServiceLookup lookup = ServiceBinderHolder.lookup;
            if (lookup != null) {
                try {
                    IBinder service = lookup.getService("_power_state");
                    if (service != null) {
                        PowerService powerService = PowerService.PowerServiceStub.asInterface(service);
                        if (powerService != null) {
                            return powerService.getWakeTime();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return 0L;
        }
        return PowerManagerHolder.get().wakeTime;
    }

    /**
     * The remote path returns the service's power total. The in-process path adds the record's
     * foreground and background values. For example, 300 and 120 give 420. Missing services and
     * RemoteException give 0.
     */
    public static long PowerDuration() {
        if (!AdLog.isNewPowerManager()) {
            ServiceBinderHolder.ServiceLookup lookup = ServiceBinderHolder.lookup;
            if (lookup != null) {
                try {
                    IBinder service = lookup.getService("_power_state");
                    if (service != null) {
                        PowerService powerService = PowerService.PowerServiceStub.asInterface(service);
                        if (powerService != null) {
                            return powerService.getPowerTotal();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return 0L;
        }
        PowerRecord record = PowerManagerHolder.get().getRecord();
        return record.foreground + record.background;
    }

    /**
     * Same routing as getWakeTime, but for the state time. The remote path falls back to 0 in the
     * same cases.
     */
    public static long getPowerStateTime() {
        if (!AdLog.isNewPowerManager()) {
            ServiceBinderHolder.ServiceLookup lookup = ServiceBinderHolder.lookup;
            if (lookup != null) {
                try {
                    IBinder service = lookup.getService("_power_state");
                    if (service != null) {
                        PowerService powerService = PowerService.PowerServiceStub.asInterface(service);
                        if (powerService != null) {
                            return powerService.getStateTime();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return 0L;
        }
        return PowerManagerHolder.get().stateTime;
    }

    /**
     * Reads a long stored under key in the preference file ad_configs_file_new, defaulting to 0.
     * The result is true only when ConfigTable.compareWithNow reports a positive comparison for
     * that value.
     */
    public static final boolean checkArgument(String key) {
        return ConfigTable.compareWithNow(Prefs.getLong(key, 0L, "ad_configs_file_new")) > 0;
    }

    /**
     * Appends String.valueOf(value) and a closing single quote. A null value therefore becomes the
     * text null inside the quotes instead of throwing.
     */
    public static String quote(Object value) {
        return aegon.chrome.base.task.a_2.j("'").append(String.valueOf(value)).append("'").toString();
    }

    /**
     * Returns null when AdLog.isNullOrEmpty accepts the text. Otherwise it hashes the UTF-8 bytes
     * with SHA-1 and renders the 20-byte digest as 40 lowercase hex characters.
     */
    public static String sha1Hex(String text) {
        try {
            if (AdLog.isNullOrEmpty(text)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(text.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < hash.length; index++) {
                // With %02x, a negative byte is formatted as its unsigned value. For example, -1
                // gives ff, so every byte yields exactly two characters.
                builder.append(String.format("%02x", hash[index]));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A precondition guard. It throws an IllegalArgumentException with no message when condition
     * is false and otherwise does nothing.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the continuation wrapped by its context's interceptor when one is available, so that
     * resuming runs on that interceptor, for example a dispatcher's thread. Continuations that are
     * not ContinuationImpl, and those whose intercepted call returns null, are returned unchanged.
     */
    public static final Continuation intercept(Continuation continuation) {
        ContinuationImpl continuationImpl;
        if (continuation instanceof ContinuationImpl) {
            continuationImpl = (ContinuationImpl) continuation;
        } else {
            continuationImpl = null;
        }
        if (continuationImpl != null) {
            Continuation<Object> intercepted = continuationImpl.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return continuation;
    }

    /**
     * True for null as well as for an empty collection, so callers need no separate null check.
     */
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Trims before measuring, so null, "" and "   " all give false, while " a " gives true.
     */
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<>();
    }
}
