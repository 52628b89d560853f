/*
 * Keeps one process-wide DeviceInfo and fills it in two stages: first the device id from the
 * statistics listener, then a blocking HTTP lookup that sets deviceType and cheatType from the
 * JSON reply. loadDeviceInfo runs these stages asynchronously and reports through a
 * ResultCallback. getDeviceInfo blocks a worker thread until both stages are done, but on the main
 * looper it only starts the async path.
 */
package com.sdk.kexing;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import cn.shuzilm.core.Listener;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.concurrent.UiThreads;
import app.server.ServerHttpClient;
import app.core.AppGlobals;
import callback.ResultCallback;
import logging.Logger;
import app.prefs2.Prefs;
import statistics.LotteryStatistics;

public final class DeviceTypeManager {
    /**
     * Single shared instance that every path below mutates in place, so a returned reference can
     * change later.
     */
    public static final DeviceInfo info = new DeviceInfo();
    public static boolean started;
    /**
     * Null until the first ShumengWelviNexImpl stores its wrapper there; queryDeviceType skips
     * reporting while it is null.
     */
    public static StatistCallback callback;

    public interface StatistCallback {

    }

    public static final class DeviceInfo {
        public volatile String deviceId;
        
        public volatile String cheatType;

        /**
         * -1 means no lookup has succeeded yet; syncWelviNex treats any negative value as
         * unusable.
         */
        public volatile int deviceType = -1;

        @NonNull
        @Override
        public String toString() {
            return "did=" + deviceId + " didType=" + deviceType + " cheatType=" + cheatType;
        }
    }

    /**
     * Stores the id, then re-enters loadDeviceInfo, which now takes the non-empty-id branch
     * straight to the type lookup; an empty id ends the chain by handing the unchanged info to the
     * callback.
     */
    private static class DeviceIdLoadListener implements Listener {
        private final ResultCallback<DeviceTypeManager.DeviceInfo, Void> callback;

        DeviceIdLoadListener(ResultCallback<DeviceTypeManager.DeviceInfo, Void> callback) {
            this.callback = callback;
        }

        @Override
        public void handler(String did) {
            Logger.debug("KeXingSdk", "device id", did);
            info.deviceId = did;
            if (!TextUtils.isEmpty(info.deviceId)) {
                loadDeviceInfo(callback);
            } else {
                if (null != callback) {
                    callback.apply(info);
                }
            }
        }
    }

    @MainThread
    public static void loadDeviceInfo(ResultCallback<DeviceInfo, Void> callback) {
        // The type query needs the id in its URL, so without one the work is deferred to
        // DeviceIdLoadListener.
        if (TextUtils.isEmpty(info.deviceId)) {
            LotteryStatistics.queryDeviceId(new DeviceIdLoadListener(callback));
        } else {
            // queryDeviceType does blocking network I/O, so it runs inside the task given to
            // UiThreads.execute2; the callback then sees info after the lookup, whether it
            // succeeded or not.
            UiThreads.execute2(() -> {
                queryDeviceType();
                if (null != callback) {
                    callback.apply(info);
                }
            });
        }
    }

    @NonNull
    @WorkerThread
    public static DeviceInfo getDeviceInfo() {
        final Looper looper = UiThreads.mainLooper;
        // On the main looper neither the latch nor the network is waited on: the async load starts
        // and the current, possibly empty, info returns at once.
        final boolean reentrant = Looper.getMainLooper() == Looper.myLooper();
        if (reentrant) {
            loadDeviceInfo(null);
            return info;
        }

        if (TextUtils.isEmpty(info.deviceId)) {
            // Count of one: the worker waits until the listener has stored an id, even an empty
            // one.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            LotteryStatistics.queryDeviceId(new Listener() {

                @Override
                public void handler(String did) {
                    Logger.debug("KeXingSdk", "device id", did);
                    info.deviceId = did;
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.debug("KeXingSdk", "device id wait ", info.deviceId);
        }

        // Without an id no type query is made, and deviceType keeps its earlier value.
        if (TextUtils.isEmpty(info.deviceId)) {
            return info;
        }

        // 此处会阻塞当前线程请求网络
        queryDeviceType();

        return info;
    }

    @NonNull
    public static void queryDeviceType() {
        OkHttpClient client = ServerHttpClient.getClient();
        String reqUrl = String.format("https://ddi.shuzilm.cn/q?protocol=2&did=%s&pkg=%s",
                info.deviceId, AppGlobals.current.packageName);
        Logger.debug("KeXingSdk", "request", reqUrl);
        Request request = new Request.Builder()
                .url(reqUrl)
                .get()
                .build();
        try {
            // Runs synchronously on the calling thread; an exception before the assignments leaves
            // info as it was.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful() && null != response.body()) {
                String body = response.body().string();
                Logger.debug("KeXingSdk", "response", body);
                JSONObject object = new JSONObject(body);
                // Missing fields leave deviceType at -1 and cheatType empty, which syncWelviNex
                // later treats as illegal or unmapped.
                info.deviceType = object.optInt("device_type", -1);
                info.cheatType = object.optString("cheat_type", "");

                if (null != callback) {
                    // Example: device_type 1 with cheat_type "3" gives key "1_3", sent under
                    // "shumeng" on every successful lookup.
                    String key = String.format(Locale.CHINA, "%d_%s",
                            info.deviceType, info.cheatType);
                    ((StatistCallbackWrapper) callback).callback.statistics("shumeng", key);
                }

                // 设备类型只在首次查询成功时上报
                if (!Prefs.getBoolean("sp_statist_shumeng_first", false, null)) {
                    // The flag is set even when callback is null, so later successes never send
                    // this event.
                    Prefs.putBoolean("sp_statist_shumeng_first", true, null);
                    if (null != callback) {
                        String key = String.format(Locale.CHINA, "device_type_%d", info.deviceType);
                        ((StatistCallbackWrapper) callback).callback.statistics("app", key);
                    }
                }
            } else {
                //关闭响应
                if (null != response.body()) {
                    response.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
