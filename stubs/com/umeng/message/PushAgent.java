// Stand-in for the closed Umeng push SDK's agent (com.umeng.message.PushAgent): there is no push server here,
// so settings are kept and logged, and registration, alias and enable calls report success; the device token
// is made from the device's ANDROID_ID and the package name.
package com.umeng.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushMessageNotifyApi;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

import java.security.MessageDigest;

public final class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UPushMessageNotifyApi messageNotifyApi = new UPushMessageNotifyApi();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        Log.d(TAG, "setResourcePackageName " + packageName);
    }

    public void register(final UPushRegisterCallback callback) {
        final String token = deviceToken();
        Log.i(TAG, "register token=" + token);
        handler.post(() -> callback.onSuccess(token));
    }

    public void enable(final UPushSettingCallback callback) {
        Log.i(TAG, "enable");
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        Log.i(TAG, "addAlias " + alias + " " + type);
        answer(callback);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        Log.i(TAG, "deleteAlias " + alias + " " + type);
        answer(callback);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler clickHandler) {
        notificationClickHandler = clickHandler;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationPlaySound(int mode) {
        Log.d(TAG, "setNotificationPlaySound " + mode);
    }

    public void setNotificationPlayLights(int mode) {
        Log.d(TAG, "setNotificationPlayLights " + mode);
    }

    public void setNotificationPlayVibrate(int mode) {
        Log.d(TAG, "setNotificationPlayVibrate " + mode);
    }

    public void setDisplayNotificationNumber(int number) {
        Log.d(TAG, "setDisplayNotificationNumber " + number);
    }

    public void setPullUpEnable(boolean enable) {
        Log.d(TAG, "setPullUpEnable " + enable);
    }

    public UPushMessageNotifyApi getMessageNotifyApi() {
        return messageNotifyApi;
    }

    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }

    private void answer(final UPushAliasCallback callback) {
        if (callback != null) {
            handler.post(() -> callback.onMessage(true, "success"));
        }
    }

    @SuppressLint("HardwareIds")
    private String deviceToken() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + "/" + context.getPackageName()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(androidId);
        }
    }
}
