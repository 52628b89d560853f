/*
 * Sends one statistic as an HTTP GET and reports whether it got status 200. report fills a static
 * parameter map shared by every statistic and copies it. It then adds type, action and the
 * subclass's addExtras entries, and joins the non-empty pairs into a URL-encoded query appended to
 * baseUrl. The call runs synchronously. Subclasses override only addExtras and call super, so
 * install events keep their RAM and ROM values. For type app, the outcome of alive, update and
 * inst is also saved in prefs.
 */
package analytics;

import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pair;

import ad.AdLog;
import ad.track.UmengEventReporter;
import app.server.ServerHttpClient;
import com.sdk.kexing.DeviceTypeManager;
import com.sdk.kexing.DeviceTypeManager.DeviceInfo;
import app.core.AppGlobals;
import deviceid.Mid3Generator;
import app.hardware.MemoryInfo;
import identity.AppIdentity;
import logging.Logger;
import oaid.OaidManager;
import app.prefs2.Prefs;
import app.storage.StorageInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class NormalStatistic extends StatTask {
    /**
     * Optional hook given the shared parameter map on every report, after oaid and mid3 are added
     * and before the device id pair.
     */
    public static androidx.room.UserIdProvider listener;
    /**
     * 统计的基础url。
     */
    public static String baseUrl;


    /**
     * 统计的消息类型。
     */
    public final String type;
    public final String action;
    /**
     * 通用参数缓存。
     */
    public static HashMap commonParams;

    /**
     * Passed to Mid3Generator.generate on each report; the two-argument constructor sets it to
     * true.
     */
    public final boolean needsDeviceId;

    /**
     * Unlike the other constructor, this one does not check baseUrl, so pending statistics can be
     * made before it is set.
     */
    public NormalStatistic(String type, String action) {
        this.type = type;
        this.action = action;
        needsDeviceId = true;
    }

    public NormalStatistic(String type, String action, boolean enabledDeviceId) {
        this.type = type;
        this.action = action;
        needsDeviceId = enabledDeviceId;
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("Normal statistics: url is empty.");
        }
    }

    @Override
    public final boolean report() {
        final boolean generated_id_enabled = needsDeviceId;

        // Built on the first report only and kept for the process, so mid, model, version and app
        // name are read once; later steps keep changing this same shared map.
        if (commonParams == null) {
            HashMap params = new HashMap();
            params.put("mid", AppGlobals.deviceIds.getMid());
            params.put("mid2", AppGlobals.deviceIds.getMid2());
            params.put("model", Build.MODEL);
            params.put("brand", Build.BRAND);
            params.put("osver", "" + Build.VERSION.SDK_INT);
            params.put("appVer", "" + AppGlobals.appConfig.versionName);
            params.put("pid", "" + android.os.Process.myPid());
            AppIdentity appIdentity = AppIdentity.instance;
            if (appIdentity != null && !TextUtils.isEmpty(appIdentity.name)) {
                params.put("app", AppIdentity.instance.name);
            }
            commonParams = params;
        }

        commonParams.put("channel", AppGlobals.appConfig.channel);
        Logger.debug("channel_check", "当前打点channel = " + AppGlobals.appConfig.channel);
        // OAID is filled only while missing and only when a reporter is set; once stored it is
        // never replaced.
        if (TextUtils.isEmpty((CharSequence) commonParams.get("ex_ary[oaid]"))
                && StatManager.getInstance().reporter != null) {
            String oaid = OaidManager.Holder.instance.lastOaid;
            if (!TextUtils.isEmpty(oaid)) {
                commonParams.put("ex_ary[oaid]", oaid);
            }
        }

        // Regenerated on each report; a non-empty value overwrites the previous one, an empty one
        // leaves it.
        String mid3 = Mid3Generator.generate(generated_id_enabled);
        if (!TextUtils.isEmpty(mid3)) {
            commonParams.put("ex_ary[mid3]", AdLog.encode(mid3));
        }

        androidx.room.UserIdProvider listener = NormalStatistic.listener;
        if (listener != null) {
            listener.apply(commonParams);
        }

        UmengEventReporter reporter = StatManager.getInstance().reporter;
        if (reporter != null) {
            Pair<String, Integer> pair;
            DeviceInfo deviceInfo = DeviceTypeManager.info;
            // No pair when the device id is empty or its type is negative, so neither did key is
            // touched.
            if (TextUtils.isEmpty(deviceInfo.deviceId) || deviceInfo.deviceType < 0) {
                pair = null;
            } else {
                pair = new Pair<>(deviceInfo.deviceId, deviceInfo.deviceType);
            }

            if (pair != null) {
                boolean left = TextUtils.isEmpty((CharSequence) commonParams.get("ex_ary[did]"));
                boolean right = TextUtils.isEmpty((CharSequence) commonParams.get("ex_ary[did_type]"));

                // Both keys are rewritten when either is missing, so the id and type come from the
                // same source.
                if (left || right) {
                    String deviceId = pair.first;
                    if (deviceId != null) {
                        commonParams.put("ex_ary[did]", deviceId);
                    }
                    Integer deviceType = pair.second;
                    if (deviceType != null && deviceType.intValue() >= 0) {
                        commonParams.put("ex_ary[did_type]", String.valueOf(deviceType));
                    }
                }
            }
        }

        // Copied so that action, type and extras stay out of the shared map and don't leak into
        // later events.
        HashMap map = new HashMap<>((Map<? extends Object, ? extends Object>) commonParams);
        map.put("action", action);
        map.put("type", type);
        addExtras(map);

        boolean success;
        Response response = null;
        boolean result = false;

        try {
            StringBuilder buffer = new StringBuilder();

            // Pairs with an empty key or value are dropped, and HashMap order decides pair order;
            // e.g. type app, action open and an empty ex1 give type=app&action=open or the
            // reverse, plus the common pairs.
            for (Object object : map.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        if (!TextUtils.isEmpty(buffer)) {
                            buffer.append("&");
                        }
                        buffer.append(URLEncoder.encode((String) entry.getKey()));
                        buffer.append("=");
                        buffer.append(URLEncoder.encode((String) entry.getValue()));
                    }
                }
            }

            // The query is appended to baseUrl as it is, with no separator added here.
            Call call = ServerHttpClient.getClient().newCall(new Request.Builder()
                    .url(baseUrl + buffer)
                    .get()
                    .build());

            // Blocks until the server answers; StatManager calls report from its executor thread.
            Response resp = call.execute();
            response = resp;
            Logger.debug("statistics", resp.request().url());
            int success_code = 200;
            // Only 200 counts as success; other codes and any exception return false, so
            // StatManager keeps the task for a retry.
            if (response.code() == success_code) {
                result = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The body is closed whatever the status, so the connection is released.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }

        success = result;

        String typeValue = type;
        String actionValue = action;

        // alive saves its time only on success, while update and inst save true or false either
        // way.
        if ("app".equals(typeValue)) {
            if (TextUtils.equals("alive", actionValue)) {
                if (success) {
                    Prefs.putLong("app_report_alive_time", System.currentTimeMillis(), "app");
                }
            } else if (TextUtils.equals("update", actionValue)) {
                Prefs.putBoolean("update_result", success, "app");
            } else if (TextUtils.equals("inst", actionValue)) {
                Prefs.putBoolean("indtalled_statis", success, "app");
            }
        }

        Logger.debug("Statistics", this, success);
        return success;
    }

    public void addExtras(Map<String, String> extras) {
        // Only app/inst adds RAM and ROM; every other event adds nothing here.
        boolean isInstall = TextUtils.equals(this.type, "app");
        if (isInstall) {
            isInstall = TextUtils.equals(this.action, "inst");
            if (isInstall) {
                // RAM KB divided by 1024 (MB); storage bytes divided by 1024³, so 64 GiB gives "64".
                String ram = String.valueOf(MemoryInfo.getRamSize() / 1024);
                extras.put("ex_ary[ram]", ram);
                String rom = String.valueOf(StorageInfo.getRomSize() / 1024L / 1024L / 1024L);
                extras.put("ex_ary[rom]", rom);
            }
        }
    }

    @Override
    public final String toString() {
        // Gives e.g. (type = app, action = open).
        Object[] objArray = {this.type, this.action};
        return String.format("(type = %s, action = %s)", objArray);
    }
}
