package app.quaridor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.repeat.AppInstallReceiver;
import com.talrobex.function.repeat.DownLoadCompletedReceiver;
import com.talrobex.function.repeat.InstallReceiver;

import analytics.StatManager;

import app.activity.ActivityStack;
import app.sdk.SdkHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import util.StringUtils;

import download.ApkItem;

import app.prefs2.Prefs;

import app.core.AppGlobals;

import app.util.ApkInstaller;
import app.util.PackageUtils;

public final class QuariDorManager {
    public static final class SingletonHolder {
        public static final QuariDorManager instance = new QuariDorManager();
    }

    /**
     * Filters scanned directory entries down to .apk files that are still candidates for an
     * install request.
     */
    public final class ApkFileFilter implements java.io.FileFilter {
        public boolean deleteInstalled = true;

        ApkFileFilter() {}

        @Override
        public boolean accept(File file) {
            String name = file.getName();
            // Entries that do not end in .apk are always rejected, whatever deleteInstalled says.
            if (name.endsWith(".apk")) {
                if (deleteInstalled) {
                    String pkg = ApkInstaller.getApkPackageName(file.getAbsolutePath());
                    boolean installed = PackageUtils.isPackageInstalled(pkg);
                    // If the package is already installed, the apk file is deleted. Any download
                    // task with the same path is removed too, and a broadcast is sent only in that
                    // case.
                    if (installed) {
                        Logger.debug("app_repeat_install", file.getName() + " 本地已安装 -> 删除文件");
                        ApkDownloadMgr mgr = ApkDownloadMgr.getInstance();
                        String path = file.getAbsolutePath();
                        ApkItem found = null;
                        if (!TextUtils.isEmpty(path)) {
                            Iterator it = mgr.apkItems.iterator();
                            while (it.hasNext()) {
                                ApkItem item = (ApkItem) it.next();
                                if (TextUtils.equals(item.filePath, path)) {
                                    found = item;
                                    break;
                                }
                            }
                        }
                        if (found != null) {
                            ApkDownloadMgr.getInstance().deleteTask(found);
                            AppGlobals.deleteFile(file);
                            AppGlobals.context.sendBroadcast(new Intent("action_app_download_delete_task"));
                        } else {
                            AppGlobals.deleteFile(file);
                        }
                    }
                    // Files that already reached maxInstallCount in the saved config are rejected
                    // even if not installed, so a rescan cannot re-add them.
                    for (ApkRecord rec : localConfigList) {
                        if (file.getAbsolutePath().equals(rec.filePath) && rec.requestInstallCount >= maxInstallCount) {
                            return false;
                        }
                    }
                    // When deleteInstalled is false, every .apk is accepted with no install check
                    // and no deletion.
                    return !installed;
                }
                return true;
            }
            return false;
        }
    }

    public final ApkFileFilter fileFilter = new ApkFileFilter();

    public boolean switchOn = false;
    public int maxInstallCount = 10;
    public long intervalSeconds = 60;
    /**
     * The default of 900000 ms is 15 minutes between requests. This is separate from
     * intervalSeconds, which is the retry delay while the app is in the background.
     */
    public volatile long intervalMs = 900000;
    public final ArrayList<String> scanDirs = new ArrayList<>();

    public boolean foregroundEnabled = false;

    /** Lets an ad click ask for the next install (AdEventTracker.setDebug). */
    public boolean forceInstallOpen = false;

    /**
     * Copy-on-write lists let the loops below remove entries by index while other threads iterate
     * without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ApkRecord> queue = new CopyOnWriteArrayList();

    public CopyOnWriteArrayList<ApkRecord> localConfigList = new CopyOnWriteArrayList();

    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    public volatile boolean alarmScheduled = false;

    public DownLoadCompletedReceiver completedReceiver;

    // used during install processing
    public int clickAdInstallCount;
    public String packageName;
    public long lastInstallTime;

    public QuariDorManager() {
        new InstallReceiver();
        new AppInstallReceiver();
    }

    // --- addApk ---
    public final void addApk(String apkPath) {
        // Records are added only when either switch is on; otherwise the call just returns.
        if (!switchOn && !foregroundEnabled) {
            Logger.debug("app_repeat_install", "当前开关是关,不添加apk");
            return;
        }

        ApkRecord newRec = new ApkRecord();
        newRec.filePath = apkPath;

        // Reload first so a file re-added after a restart keeps its persisted request count.
        // Matching here uses ApkRecord equality.
        loadLocalConfig();
        int idx = localConfigList.indexOf(newRec);
        if (idx != -1) {
            newRec.requestInstallCount = ((ApkRecord) localConfigList.get(idx)).requestInstallCount;
        }

        // A file already at the limit is not queued, and the alarm is left as it was.
        if (newRec.requestInstallCount >= maxInstallCount) {
            Logger.debug("app_repeat_install", "该文件之前已达到最大请求次数,不添加进去");
        } else {
            if (!queue.contains(newRec)) {
                queue.add(newRec);
                Logger.debug("app_repeat_install", StringUtils.concat("添加 ", apkPath));
            } else {
                Logger.debug("app_repeat_install", StringUtils.concat("之前已添加该apk ", apkPath));
            }

            // Cancel before scheduling so only one pending alarm exists, and the timer restarts
            // from now.
            cancelAlarm();
            scheduleNext();
        }

        // log the current queue order with each record's request count
        StringBuilder builder = aegon.chrome.base.task.a_2.j("当前队列顺序 : ");
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n");
        for (ApkRecord rec : queue) {
            buffer.append(rec.filePath);
            buffer.append("   ");
            buffer.append(rec.requestInstallCount);
            buffer.append("\n");
        }
        Logger.debug("app_repeat_install", builder.append(buffer.toString()).toString());
    }

    // --- pickNextApk ---
    @Nullable
    public final synchronized ApkRecord pickNextApk() {
        if (SdkHelper.isEmptyCollection(queue)) return null;

        // The loop walks backwards so remove(i) does not shift entries that are still to be
        // visited.
        for (int i = queue.size() - 1; i >= 0; i--) {
            ApkRecord rec = (ApkRecord) queue.get(i);
            if (!AppGlobals.fileExists(rec.filePath)) {
                queue.remove(i);
                continue;
            }
            String pkg = ApkInstaller.getApkPackageName(rec.filePath);
            if (PackageUtils.isPackageInstalled(pkg)) {
                queue.remove(i);
                continue;
            }
            if (rec.requestInstallCount >= maxInstallCount) {
                Logger.debug("app_repeat_install", "次数达到上限 " + rec.filePath);
                // Save before removing so the capped count is kept in the merge with
                // localConfigList.
                saveLocalConfig();
                queue.remove(i);
                continue;
            }
        }

        if (SdkHelper.isEmptyCollection(queue)) return null;
        // The head of the queue is the next candidate. installNext rotates successful entries to
        // the tail, which makes this round-robin.
        return (ApkRecord) queue.get(0);
    }

    // --- installNext ---
    public final synchronized void installNext(boolean isFromAlarm) {
        // Passing true keeps the existing queue order and only appends newly found files.
        scanApkFiles(true);

        if (SdkHelper.isEmptyCollection(queue)) {
            // no apk to install
            Logger.debug("app_repeat_install", "当前本地无需要安装的apk,停止");
            alarmScheduled = false;
            return;
        }

        ApkRecord next = pickNextApk();
        if (next == null) {
            // no apk to install
            Logger.debug("app_repeat_install", "当前本地无需要安装的apk,停止了");
            alarmScheduled = false;
            return;
        }

        ActivityStack stack = ActivityStack.instance;
        boolean foreground;
        // An empty activity stack is treated as background. After the negation below, this gives
        // foreground == false and the install is skipped.
        if (SdkHelper.isEmptyCollection(stack.getActivities())) {
            foreground = true;
        } else {
            foreground = stack.inBackground;
        }
        foreground = !foreground;

        boolean shouldInstall = false;
        if (foreground) {
            PackageUtils.prepareInstall();
            shouldInstall = true;
        } else {
            Logger.debug("app_repeat_install", "当前星河助手在后台,跳过");
        }

        // In the background, retry after intervalSeconds (60 s gives 60000 ms) instead of the
        // longer intervalMs.
        if (!shouldInstall) {
            cancelAlarm();
            Logger.debug("app_repeat_install", "当前场景不适合安装,先缓解" + intervalSeconds);
            scheduleAlarm(intervalSeconds * 1000L);
            return;
        }

        packageName = ApkInstaller.getApkPackageName(next.filePath);
        Logger.debug("app_repeat_install", "开始请求安装  路径:" + next.filePath + "  包名:" + packageName);

        String filePath = next.filePath;
        Logger.debug("installPackage", filePath);
        boolean result = ApkInstaller.installApk(filePath, null, true);

        StatManager.getInstance().report("app_inst",
                String.format(Locale.getDefault(), "try_inst_%s", packageName));

        if (!result) {
            Logger.debug("app_repeat_install", "请求安装失败,请检查文件是否正确");
            // A failed request drops the head without raising its count, so it is not retried
            // until a later scan re-adds it.
            queue.remove(0);
        } else {
            // Only alarm-triggered installs decrement and persist the click-ad counter. The
            // counter can go below zero.
            if (isFromAlarm) {
                lastInstallTime = System.currentTimeMillis();
                int remaining = --clickAdInstallCount;
                Prefs.putInt("sp_key_click_ad_install_count", remaining, null);
            }
            next.requestInstallCount = next.requestInstallCount + 1;
            // The entry moves to the tail with count+1. Example: [A0,B0] becomes [B0,A1].
            queue.remove(0);
            queue.add(next);
        }

        saveLocalConfig();

        // When every entry is capped, no further alarm is scheduled, which ends the cycle.
        boolean exceeded = allExceeded();

        if (!exceeded) {
            scheduleNext();
        }
    }

    // --- allExceeded ---
    public final synchronized boolean allExceeded() {
        boolean result;
        // An empty queue counts as exceeded, so the timer stops.
        if (SdkHelper.isEmptyCollection(queue)) {
            result = true;
        } else {
            boolean allReached = true;
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                ApkRecord r = (ApkRecord) iterator.next();
                if (r.requestInstallCount < maxInstallCount) {
                    allReached = false;
                    break;
                }
            }
            result = allReached;
        }
        if (result) {
            if (SdkHelper.isEmptyCollection(queue)) {
                Logger.debug("app_repeat_install", "停止安装请求计时,队列为空");
            } else {
                Logger.debug("app_repeat_install", "停止安装请求计时,已达到安装次数上限 " + maxInstallCount);
            }
            // Capped entries are saved and then removed, again iterating backwards for index-safe
            // removal.
            for (int i = queue.size() - 1; i >= 0; i--) {
                ApkRecord r = (ApkRecord) queue.get(i);
                if (r.requestInstallCount >= maxInstallCount) {
                    saveLocalConfig();
                    queue.remove(i);
                }
            }
        }
        return result;
    }

    // --- Helper methods ---

    public final void cancelAlarm() {
        // Nothing is cancelled before the first scheduleAlarm has created both objects.
        if (alarmManager == null || alarmIntent == null) return;
        alarmManager.cancel(alarmIntent);
    }

    public final void scheduleAlarm(long delayMs) {
        if (delayMs < 0) return;

        Intent intent = new Intent("install_alarm_action_code");
        // Aimed at this app, so that the manifest's InstallReceiver gets it (Android 8 and later
        // give manifest receivers no implicit broadcasts).
        intent.setPackage(AppGlobals.context.getPackageName());
        if (alarmIntent == null) {
            // The PendingIntent is created once with request code 1000 and reused. Later calls
            // cancel and rearm the same alarm. Android 12 and later require a mutability flag.
            alarmIntent = PendingIntent.getBroadcast(AppGlobals.context, 1000, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        if (alarmManager == null) {
            alarmManager = (AlarmManager) AppGlobals.context.getSystemService("alarm");
        }

        long nowElapsed = SystemClock.elapsedRealtime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        String timeStr = sdf.format(cal.getTime());
        Logger.debug("app_repeat_install",
                aegon.chrome.base.task.a_2.j("开始时间:").append(timeStr).toString(), "intervalTime", delayMs);

        // Type 2 is ELAPSED_REALTIME, so the delay is measured from boot time and ignores
        // wall-clock changes. From API 23 the idle-allowing variant is used so the alarm can fire
        // during Doze.
        if (Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(2, nowElapsed + delayMs, alarmIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(2, nowElapsed + delayMs, alarmIntent);
        }
        // This flag stops scanApkFiles from scheduling a second timer. It is cleared only when
        // installNext finds nothing to install.
        alarmScheduled = true;
    }

    public final void scheduleNext() {
        scheduleAlarm(intervalMs);
    }

    /**
     * Load local install config from preferences into localConfigList.
     */
    public final synchronized void loadLocalConfig() {
        String json = Prefs.getString("key_local_install_config", "", null);
        // The list is cleared even when nothing is stored, so an empty pref means no saved counts.
        localConfigList.clear();
        if (TextUtils.isEmpty(json)) return;

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // The entries are assumed to be objects. A non-object element makes obj null and
                // throws NullPointerException, not JSONException.
                JSONObject obj = array.optJSONObject(i);
                ApkRecord rec = new ApkRecord();
                rec.filePath = obj.optString("filePath", "");
                rec.requestInstallCount = obj.optInt("requestInstallCount", 0);
                localConfigList.add(rec);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scan local directories for apk files and populate the queue.
     */
    public final synchronized void scanApkFiles(boolean dryRun) {
        loadLocalConfig();
        if (!dryRun) {
            // A full rescan (dryRun false) rebuilds the queue from disk and loses the current
            // rotation order.
            queue.clear();
        }

        for (String dirPath : scanDirs) {
            File dir = new File(dirPath);
            if (!dir.isDirectory()) continue;

            // listFiles returns null for unreadable directories, so those are skipped.
            File[] files = dir.listFiles(fileFilter);
            if (files == null || files.length <= 0) continue;

            for (File file : files) {
                String path = file.getAbsolutePath();
                boolean inQueue = false;

                if (!TextUtils.isEmpty(path)) {
                    for (ApkRecord rec : queue) {
                        if (path.equals(rec.filePath)) {
                            inQueue = true;
                            break;
                        }
                    }
                }

                if (!inQueue) {
                    ApkRecord newRec = new ApkRecord();
                    newRec.filePath = file.getAbsolutePath();

                    for (ApkRecord cfgRec : localConfigList) {
                        if (newRec.filePath.equals(cfgRec.filePath)) {
                            newRec.requestInstallCount = cfgRec.requestInstallCount;
                            break;
                        }
                    }

                    // Counts are restored from the saved config, so a capped file stays out of the
                    // queue.
                    if (newRec.requestInstallCount >= maxInstallCount) continue;

                    queue.add(newRec);
                    Logger.debug("app_repeat_install", "添加apk文件 : " + file.getName());
                }
            }
        }

        // A timer is started only if none is pending and there is something to install.
        if (!alarmScheduled && queue.size() > 0) {
            scheduleNext();
        }
    }

    /**
     * Save local config: merge queue + localConfigList, serialize to JSON, persist to preferences.
     */
    public final synchronized void saveLocalConfig() {
        // Queue records come first. Saved-only records are appended so files no longer queued keep
        // their counts.
        CopyOnWriteArrayList merged = new CopyOnWriteArrayList();

        if (!SdkHelper.isEmptyCollection(queue)) {
            merged.addAll(queue);
        }

        for (ApkRecord cfgRec : localConfigList) {
            if (merged.contains(cfgRec)) {
                try {
                    ApkRecord mergedRec = (ApkRecord) merged.get(merged.indexOf(cfgRec));
                    // The larger count wins, so a count never drops back on save. Example: saved 7
                    // and queued 3 gives 7.
                    mergedRec.requestInstallCount = Math.max(cfgRec.requestInstallCount, mergedRec.requestInstallCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                merged.add(cfgRec);
            }
        }

        JSONArray array = new JSONArray();

        Iterator it = merged.iterator();
        while (it.hasNext()) {
            ApkRecord r = (ApkRecord) it.next();
            JSONObject obj = new JSONObject();
            try {
                obj.put("filePath", r.filePath);
                obj.put("requestInstallCount", r.requestInstallCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(obj);
        }

        String json = array.toString();
        // An empty result removes the key rather than storing "[]".
        if ("[]".equals(json)) {
            Prefs.remove("key_local_install_config", null);
        } else {
            Prefs.putString("key_local_install_config", json, null);
        }
    }
}
