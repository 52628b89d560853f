/*
 * Base for server requests that upload module data: subclasses turn a module list into an OkHttp
 * request and supply a name, while isValid gates sending on a non-empty URL template.
 * buildBaseObject assembles the device and app fields every request carries, caching the fixed
 * ones as a JSON string in a static field and adding install-age values fresh on each call.
 */
package app.server;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import analytics.AnalyticsHolder;
import analytics.AnalyticsTracker;
import app.core.AppGlobals;
import app.hardware.CpuInfo;
import app.hardware.MemoryInfo;
import logging.Logger;
import app.storage.StorageInfo;
import okhttp3.Request;

import org.json.JSONObject;

public abstract class BaseServerRequest {
    public String urlTemplate;
    /**
     * Shared by all subclasses and never cleared here, so device fields gathered once stay for the
     * life of the process.
     */
    public static String cachedBaseInfo;

    public BaseServerRequest(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }



    public boolean isValid() {
        return !TextUtils.isEmpty(urlTemplate);
    }

    /**
     * 子类自己实现构造request
     * @param tag 请求的tag，用来取消用
     * @param moduleList 需要上传数据的module
     */
    public abstract Request buildRequest(Object tag, List<ServerModule> moduleList);

    /**
     * 表示server的名字，自己根据需要定义
     */
    public abstract String getName();

    public void reset(){}

    /**
     * Returns a new object on each call, so callers can add fields without touching the cache;
     * returns null if any step throws.
     */
    public static JSONObject buildBaseObject() {
        try {
            if (TextUtils.isEmpty(cachedBaseInfo)) {
                JSONObject baseObject = new JSONObject();
                baseObject.put("model", Build.MODEL);
                baseObject.put("brand", Build.BRAND);
                baseObject.put("appVer", AppGlobals.config.appVersion);
                baseObject.put("channel", AppGlobals.config.channel);
                baseObject.put("mid", AppGlobals.device.getMid());
                baseObject.put("mid2", AppGlobals.device.getMid2());
                baseObject.put("cpu_id", CpuInfo.getCpuId());
                baseObject.put("ram_size", MemoryInfo.getRamSize());
                // Divided by 1024*1024, e.g. 68719476736 gives 65536.
                baseObject.put("rom_size", StorageInfo.getRomSize() / (1024 * 1024));
                baseObject.put("model_type", "android");
                baseObject.put("sdkInt", Build.VERSION.SDK_INT);
                baseObject.put("isX86", AppGlobals.device.isX86());
                // soc_id 只读取一次并缓存
                if (CpuInfo.socId == null) {
                    String socIdValue;
                    try {
                        // A failed read stores an empty string, which is non-null, so the file is
                        // not read again and soc_id is just left out.
                        socIdValue = AppGlobals.readFile(new File("/sys/devices/soc0/soc_id")).trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                        socIdValue = "";
                    }
                    CpuInfo.socId = socIdValue;
                }
                String socId = CpuInfo.socId;
                if (!TextUtils.isEmpty(socId)) {
                    baseObject.put("soc_id", socId);
                }
                cachedBaseInfo = baseObject.toString();
            }
            // Parsing the cached string gives each caller its own object.
            JSONObject baseObject = new JSONObject(cachedBaseInfo);
            long installTime = 0;
            AnalyticsTracker analyticsProxy = AnalyticsHolder.tracker;
            if (analyticsProxy != null) {
                long installtime = analyticsProxy.getInstallTime();
                if (installtime != -1) {
                    // Hours since install, rounded up, e.g. 90 minutes gives 2; the value stays 0
                    // with no tracker, an install time of -1, or a clock earlier than the install
                    // time.
                    long dTime = System.currentTimeMillis() - installtime;
                    if (dTime >= 0) {
                        installTime = (int) Math.ceil(dTime / (60.0 * 60.0 * 1000.0));
                    }
                }
            }
            baseObject.put("installation_time", installTime);
            installTime = 0;
            analyticsProxy = AnalyticsHolder.tracker;
            if (analyticsProxy != null) {
                long installtime = analyticsProxy.getInstallTime();
                // The second field carries the raw install timestamp, or 0 when there is no
                // tracker or the value is not positive.
                installTime = installtime > 0 ? installtime : 0;
            }
            baseObject.put("installation_time2", installTime);
            return baseObject;
        } catch (Throwable e) {
            Logger.logException("TalkWithServer", "build stable base object failed", e);
        }
        return null;
    }
}
