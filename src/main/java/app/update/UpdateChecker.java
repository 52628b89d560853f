/*
 * Checks a server for a newer app version and downloads the package. requestUpdateInfo sends the
 * version, channel and system details as query parameters and parses the JSON reply into an
 * UpdateInfo, setting status 3 when the cached package already has the new version code.
 * UpdateTask runs this off the main thread and, for a new result, either starts downloadRunnable
 * on Wi-Fi or tells the listener the package is ready. downloadRunnable streams the package to the
 * cache file while hashing it, and deletes the file if the MD5 does not match. lastResult is the
 * state all three share.
 */
package app.update;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.server.ServerHttpClient;

import app.core.AppGlobals;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkUtils;
import app.util.ApkInstaller;
import app.util.PackageUtils;

public final class UpdateChecker {
    public String appVersion; // app的版本号
    public String channel; // app 渠道号
    public UpdateTask updateTask; // 获取更新的异步Task
    public UpdateInfo lastResult; // 最后一次更新信息
    /**
     * Receives onApkReady when a verified download finishes or a ready package is found; it may be
     * null.
     */
    public DownloadListener2 listener = null;
    /**
     * downloadRunnable resets this to false before copying, and checks it after each chunk,
     * stopping the copy if it is true.
     */
    public boolean downloading = false; // 下载状态

    /**
     * Static instance whose lastResult UpdateTask updates; it is null until assigned.
     */
    public static UpdateChecker instance;

    public UpdateChecker(String appVer, String channel) {
        this.appVersion = appVer;
        this.channel = channel;
    }

    /**
     * Blocks on the network call on the calling thread. A request failure leaves rawResult null,
     * which gives hasUpdate false with failed unset; only a JSON or runtime error while parsing
     * sets failed.
     */
    public UpdateInfo requestUpdateInfo(String appVer, String channel) {
        HashMap<String, String> params = new HashMap<>();
        String kernel = "Android " + Build.VERSION.RELEASE;
        String rom = Build.DISPLAY;
        // A null Build.DISPLAY is replaced with an empty string, so the rom parameter is still
        // sent.
        if (rom == null) {
            rom = "";
        }
        params.put("appver", appVer);
        params.put("channel", channel);
        params.put("sysver", kernel);
        params.put("rom", rom);
        // The app parameter is added only when the global app info has a non-empty name.
        if (AppGlobals.appInfo != null && !TextUtils.isEmpty(AppGlobals.appInfo.appName)) {
            params.put("app", AppGlobals.appInfo.appName);
        }
        Request.Builder builder = new Request.Builder();
        // A null config url becomes an empty string before parsing.
        String url = UpdateConfig.instance.url == null ? "" : UpdateConfig.instance.url;
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // Each map entry becomes one query parameter, in the HashMap's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.url(urlBuilder.build()).get();
        Request request = builder.build();
        String rawResult = null;
        try {
            Response response = ServerHttpClient.getClient().newCall(request).execute();
            rawResult = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateInfo info = new UpdateInfo();
        info.hasUpdate = false;
        if (!TextUtils.isEmpty(rawResult)) {
            try {
                JSONObject jsonObject = new JSONObject(rawResult);
                // An update counts only when errno is present and equals "0" and update is true;
                // for example, {"errno":0,"update":true} qualifies because optString turns 0 into
                // "0".
                if (jsonObject.has("errno") && "0".equals(jsonObject.optString("errno")) && jsonObject.optBoolean("update")) {
                    info.hasUpdate = true;
                    info.status = 2;
                    JSONObject data = jsonObject.optJSONObject("data");
                    String apkSize = data.optString("apk_size");
                    info.newVersion = data.optString("new_appver");
                    info.downloadUrl = data.optString("down_url");
                    info.newVersionName = data.optString("new_appver_str");
                    info.apkMd5 = data.optString("apk_md5");
                    info.apkSizeBytes = data.optLong("apk_size_byte");
                    String forceUpdate = data.optString("must_update");
                    forceUpdate.equalsIgnoreCase("1");
                    // Each info entry is cast to String for the change log. A missing data object
                    // or info array, or a non-String entry, throws, and the catch below turns that
                    // into failed = true.
                    JSONArray infoArray = data.optJSONArray("info");
                    List<String> updateLog = new ArrayList<String>();
                    for (int i = 0; i < infoArray.length(); i++) {
                        updateLog.add((String) infoArray.opt(i));
                    }
                    info.changeLog = updateLog;
                    // Recommended apps are read from the top level of the reply, not from data,
                    // and packages already installed are left out.
                    JSONArray recommendApps = jsonObject.optJSONArray("recommend_apps");
                    List<JSONObject> recommends = new ArrayList<>();
                    if (recommendApps != null) {
                        for (int i = 0; i < recommendApps.length(); i++) {
                            JSONObject obj = recommendApps.optJSONObject(i);
                            String pkg = obj.optString("packagename");
                            // 过滤掉已安装的应用程序
                            if (!PackageUtils.isPackageInstalled(pkg)) {
                                recommends.add(obj);
                            }
                        }
                    }
                    info.recommendApps = recommends;
                }
            } catch (JSONException | RuntimeException ignore) {
                info.failed = true;
            }
        }
        // Stored as lastResult before the ready check, so the task and the download read this same
        // object.
        lastResult = info;
        // 如果已下载好，则软件状态为已下载完成
        if (lastResult.hasUpdate) {
            // When the cached package's version code equals newVersion, status becomes 3; for
            // example, newVersion "120" with a cached package of code 120 needs no download. A
            // non-numeric newVersion throws NumberFormatException here, outside the try.
            if (Integer.parseInt(lastResult.newVersion) == ApkInstaller.getApkVersionCode(getApkFile())) {
                lastResult.status = 3;
            }
        }
        return lastResult;
    }

    /**
     * 获取保存更新包路径
     */
    public File getApkFile() {
        // Creates the cache directory if needed; the file name comes from
        // UpdateChecker2.getFileName().
        File apkDir = new File(UpdateConfig.instance.cacheDir.getAbsolutePath());
        if (!apkDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            apkDir.mkdirs();
        }
        File apkFile = new File(UpdateConfig.instance.cacheDir.getAbsolutePath(), UpdateChecker2.getFileName());
        return apkFile;
    }

    /**
     * 异步获取更新信息
     */
    public final class UpdateTask extends AsyncTask<String, Void, UpdateInfo> {

        /**
         * lastResult as it was before this run's request, used to spot a repeat of a version that
         * is already downloaded.
         */
        private UpdateInfo previousResult;

        @Override
        public UpdateInfo doInBackground(String... params) {
            // Must be captured before requestUpdateInfo, which overwrites lastResult.
            previousResult = lastResult;
            return requestUpdateInfo(params[0], params[1]);
        }

        @Override
        public void onPostExecute(UpdateInfo result) {
            // A null or failed result changes nothing and notifies no one.
            if (result == null || result.failed) {
                return;
            }
            // 如果是已经获取并未更新的，则直接返回,不重复通知
            if (previousResult != null && TextUtils.equals(previousResult.newVersion, result.newVersion)
                    && previousResult.status == 3) {
                return;
            }
            lastResult = result;
            if (result.hasUpdate) {
                // Status 2 starts a background download only on Wi-Fi; otherwise nothing is
                // downloaded on this check.
                if (result.status == 2) {
                    // 自动下载
                    if (NetworkUtils.isWifi()) {
                        // 添加下载任务
                        new Thread(downloadRunnable).start();
                    }
                } else if (result.status == 3) {
                    // Sets status 3 on the static instance's lastResult, or on a new UpdateInfo
                    // when there is none, then passes this run's result to the listener.
                    UpdateInfo instanceResult = instance != null ? instance.lastResult : null;
                    if (instanceResult == null) {
                        instanceResult = new UpdateInfo();
                    }
                    instanceResult.status = 3;
                    DownloadListener2 handler = listener;
                    if (handler != null) {
                        handler.onApkReady(result);
                    }
                }
            }
        }
    }

    /**
     * Runs on its own thread and reads the url and MD5 from lastResult. It writes the package to
     * getApkFile() and calls the listener only when the hash check passes.
     */
    public Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // 检查结果是否为空或者下载地址为空
            if (lastResult == null || TextUtils.isEmpty(lastResult.downloadUrl)) {
                return;
            }
            try {
                downloading = false;
                URL url = new URL(lastResult.downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                File apkFile = getApkFile();
                // Any old package is deleted first, so the new download starts from an empty file.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                // The digest is fed exactly the bytes written, chunk by chunk, from reads of up to
                // 1024 bytes.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileOutputStream fos = new FileOutputStream(apkFile.getAbsolutePath());
                int len = 0;
                byte[] buf = new byte[1024];
                boolean mismatch = false;
                while (true) {
                    len = is.read(buf);
                    // read returns -1 at end of stream; any count that is not positive ends the
                    // loop and triggers the hash check.
                    if (len > 0) {
                        fos.write(buf, 0, len);
                        digest.update(buf, 0, len);
                    } else {
                        if (isExpectedMd5(digest.digest(), lastResult.apkMd5)) {
                            DownloadListener2 handler = listener;
                            if (handler != null) {
                                handler.onApkReady(lastResult);
                            }
                        } else {
                            mismatch = true;
                        }
                        break;
                    }
                    if (downloading) {
                        break;
                    }
                }
                fos.close();
                is.close();
                // A mismatched package is deleted after both streams close, so that file is not
                // kept as the cached package.
                if (mismatch) {
                    //noinspection ResultOfMethodCallIgnored
                    apkFile.delete();
                }
            } catch (MalformedURLException e) {
                // Each of these errors is only printed, and the listener gets no call.
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * An empty expected hash accepts any file. Otherwise each digest byte becomes two lowercase
     * hex digits, compared ignoring case and surrounding spaces; for example, byte 0x0a gives
     * "0a", because the high nibble 0 still prints a digit.
     */
    private static boolean isExpectedMd5(byte[] actual, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : actual) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString().equalsIgnoreCase(expected.trim());
    }

    /**
     * Called for a package that is ready; UpdateTask calls it on the main thread, and
     * downloadRunnable calls it on the download thread.
     */
    public interface DownloadListener2 {
        void onApkReady(UpdateInfo info);
    }
}
