/*
 * Represents one downloadable APK and handles what happens once its download has finished.
 * checkMd5 can check the archive's signing-certificate MD5 against the expected list, asks
 * ApkInstaller to install the file, and then either records the package in the shared
 * pendingPackages set or deletes the file, sets status to -1 and notifies ApkDownloadMgr. The
 * checking flag, read and written under this object's monitor, allows only one check per item at a
 * time. Other methods report status changes to StatManager, estimate whether the rest of the
 * download fits in free storage, and post toasts through MessageTask.
 */
package download;

import ad.AdLog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import com.talrobex.function.R;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.motionpro.MotionApplication;

import ad.stat.AdLogFormatter;

import analytics.StatManager;
import analytics.SucceededStat;

import app.concurrent.UiThreads;


import app.core.AppGlobals;

import app.util.ApkInstaller;
import app.util.StorageUtil;

import logging.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApkItem extends DownloadItem {
    /**
     * 软件名
     */
    public String name = "";
    /**
     * 描述
     */
    public String desc = "";
    /**
     * logo地址
     */
    public String logoUrl = "";
    /**
     * 签名md5
     */
    public String sigMd5 = "";
    /**
     * apk安装包大小
     */
    public String size = "";
    /**
     * 是否下载完成
     */
    public boolean downloaded;
    /**
     * 统计数据配置
     */
    public int config;

    /**
     * True from the moment checkMd5 accepts a call until its Runnable has applied the result;
     * volatile so readers outside the monitor see the current value.
     */
    public volatile boolean checking = false;

    /**
     * Shared by every ApkItem: it holds the package names (or the alias in mode 3) of downloaded
     * APKs handed to the installer; copy-on-write so it can be read while checks on other threads
     * add to it.
     */
    public static CopyOnWriteArraySet<String> pendingPackages = new CopyOnWriteArraySet<>();

    /**
     * The base constructor throws IllegalArgumentException for an empty packageName, url or
     * filePath, or a url that OkHttp cannot parse.
     */
    public ApkItem(String id, String packageName, String url, String filePath, int config) {
        super(id, packageName, url, filePath);
        aegon.chrome.net.impl.a_2.h(config, "apk config is null");
        this.config = config;
    }

    /**
     * 删除文件
     */
    public void deleteFile() {
        // An empty path is skipped; otherwise AppGlobals.delete is given the file at filePath.
        if (!TextUtils.isEmpty(filePath)) {
            AppGlobals.delete(new File(filePath));
        }
    }

    /**
     * Returns at once and does the work in a Runnable given to UiThreads.execute; the outcome is
     * applied later through status, progress, pendingPackages and a manager notification.
     */
    public synchronized void checkMd5() {
        // A second call while a check is still running is ignored, so one item is never verified
        // and installed twice at the same time.
        if (checking) {
            return;
        }
        checking = true;

        UiThreads.execute(new Runnable() {
            @Override
            public void run() {
                // 显示正在校验文件
                showMessage(AppGlobals.context.getString(R.string.app_download_check_md5));

                int err_code = 0;
                boolean md5_result = false;
                // With signature checking on for this config, the file must exist and its
                // certificate MD5 must appear in sigMd5 before any install; with it off,
                // installation is tried directly.
                if (AdLogFormatter.isSignatureCheckEnabled(config)) {
                    if (AppGlobals.fileExists(filePath)) {
                        md5_result = isSignatureMatched(filePath, sigMd5);
                        if (md5_result) {
                            // Mode 3 passes null instead of packageName to the installer.
                            boolean b = ApkInstaller.installApk(filePath, mode == 3 ?
                                    null : packageName, true);
                            if (!b) {
                                err_code = -1; // 检测失败，不再加 listener，重新下载吧
                            }
                        } else {
                            err_code = -2; //检测 md5 失败
                        }
                    } else {//文件不存在
                        err_code = -1;
                    }
                } else {
                    boolean b = ApkInstaller.installApk(filePath, mode == 3 ? null : packageName, true);
                    if (b) {//检查安装包成功,等待用户安装
                        err_code = 0;
                    } else {
                        err_code = -1; // 检测失败，不再加 listener，重新下载吧
                    }
                }
                // Results are applied under the same monitor that checkMd5 holds, so a new check
                // cannot begin until checking is cleared below.
                synchronized (ApkItem.this) {
                    switch (err_code) {
                        case 0:
                            // 已下载完的 apk，加一个 listener, 监听对应的广播的到来
                            pendingPackages.add(mode == 3 ? alias : packageName);
                            Logger.info("ApkItem", "add listener for " + packageName);
                            break;
                        case -1:
                            // Code -1 covers a missing file or a failed install: the file is
                            // removed, progress goes back to 0, status becomes -1 and listeners of
                            // the manager are told.
                            deleteFile();
                            progress = 0;
                            status = -1;
                            ApkDownloadMgr.getInstance().notifyChanged(ApkItem.this);
                            if (showMessage) {
                                showMessage(AppGlobals.context.getString(R.string.app_download_file_exist));
                            }
                            break;
                        case -2:
                            // A signature mismatch also deletes the file and sets status -1, but
                            // leaves progress unchanged.
                            deleteFile();
                            status = -1;
                            ApkDownloadMgr.getInstance().notifyChanged(ApkItem.this);
                            if (showMessage) {
                                showMessage(AppGlobals.context.getString(R.string.app_download_check_md5_failed));
                            }
                            break;
                        case 1:
                            // 算作安装完成
                            status = 4;
                            ApkDownloadMgr.getInstance().notifyChanged(ApkItem.this);
                            break;
                    }
                    // Cleared for every outcome, including codes that match no case.
                    checking = false;
                }
            }
        });
    }

    /**
     * 安装包的签名 md5 是否在 sigMd5（以分号分隔）之中
     */
    private static boolean isSignatureMatched(String path, String sigMd5) {
        // Any failed precondition returns false, so the caller treats it as a mismatch (code -2).
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String extension = "";
        int lastIndexOf;
        // The extension is the text after the last dot, compared case-insensitively:
        // "/sdcard/x.APK" passes, while ".apk" (dot at index 0) or a path without a dot gives an
        // empty extension and fails.
        if (!TextUtils.isEmpty(path) && (lastIndexOf = path.lastIndexOf(".")) > 0) {
            extension = path.substring(lastIndexOf + 1);
        }
        if (!"apk".equalsIgnoreCase(extension)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        PackageManager packageManager = AppGlobals.context.getPackageManager();
        if (packageManager == null || TextUtils.isEmpty(sigMd5)) {
            return false;
        }
        // GET_SIGNATURES reads the certificates from the archive file itself without installing
        // it.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is hashed and compared.
        Signature signature = signatures.length > 0 ? signatures[0] : null;
        if (signature == null) {
            return false;
        }
        String md5 = AdLog.md5Hex(signature.toByteArray());
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        // Case-insensitive match against each entry: with sigMd5 "ab12;CD34", a hash of "cd34"
        // matches the second entry.
        for (String expected : sigMd5.split(";")) {
            if (md5.equalsIgnoreCase(expected)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上报broadcast 事件
     */
    public void reportEvent(String broadcast) {
        AdLogFormatter.getPageName(config);
        // The stat is built even when reporting is off and then simply not enqueued.
        SucceededStat task = new SucceededStat();
        StatManager manager = StatManager.getInstance();
        // The stat is queued only when reporting is enabled; otherwise it is dropped.
        if (MotionApplication.isReportEnabled()) {
            manager.enqueue(task);
        }
    }

    /**
     * 根据状态自动上报事件
     */
    public void reportStatus(int status) {
        // Items whose config yields no page name report nothing.
        if (TextUtils.isEmpty(AdLogFormatter.getPageName(config))) {
            return;
        }
        // Only status 0 (download started), 3 (download finished) and 4 (install succeeded) are
        // reported; every other status is ignored.
        switch (status) {
            case 0:
                //开始下载
                reportEvent("kaishixiazai");
                break;
            case 4:
                //安装成功
                reportEvent("anzhuangchenggong");
                break;
            case 3:
                //下载完成
                reportEvent("xiazaiwancheng");
                break;
        }
    }

    /**
     * 按剩余进度估算所需空间（额外留出10%），是否超过可用空间
     */
    public boolean isLowOnStorage() {
        // Multiplier on the package size: at progress 40 it is 1 + 0.6 + 0.1 = 1.7, at progress
        // 100 it drops to 1.1.
        double space = 1 + (100 - progress) / 100.0 + 0.1; // 不同的运行时刻，要求的空间是不一样的
        String sizeStr = size;
        long size = 0;
        // The first number in the size string is the amount and the rest is the unit, e.g. "12.5M"
        // gives "12.5" and "M", so 12.5 * 1024 * 1024 = 13107200 bytes.
        Matcher matcher = Pattern.compile("\\d+\\.?\\d*").matcher(sizeStr);
        if (matcher.find()) {
            String maxStr = matcher.group();
            String mountType = sizeStr.substring(maxStr.length(), sizeStr.length());
            double maxSize = Double.parseDouble(maxStr);
            if (mountType.contains("G") || mountType.contains("g")) {
                maxSize = (((maxSize * 1024) * 1024) * 1024);
            } else if (mountType.contains("M") || mountType.contains("m")) {
                maxSize = ((maxSize * 1024) * 1024);
            } else {
                maxSize = 1024;
            }
            // Rounded up to whole bytes; if no number is found, size stays 0 and the required
            // space is 0.
            size = new BigDecimal(maxSize).setScale(0, BigDecimal.ROUND_UP).longValue();
        }
        // E.g. 13107200 bytes at progress 40 needs (long) (1.7 * 13107200) = 22282240 bytes.
        long maxSize = (long) (space * size);
        // Free space is measured on external storage when it is mounted, otherwise on the
        // directory chosen by getStorageCardDir.
        long availableSize = StorageUtil.getAvailableStorage(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().getAbsolutePath() : getStorageCardDir());
        return maxSize > availableSize;
    }

    /**
     * Picks a storage path: mounted volumes from the storage service are gathered by reflection,
     * then external storage and finally the app's files directory serve as fallbacks.
     */
    private String getStorageCardDir() {
        String storageCardDir = null;
        ArrayList<String> list = new ArrayList<String>();
        try {
            // getVolumeList, getVolumeState, isEmulated and getPath are looked up by reflection,
            // so any missing method or failing call lands in the catch below.
            Object obj = AppGlobals.context.getSystemService("storage");
            if (null != obj) {
                Method getVolumesMethod = obj.getClass().getMethod("getVolumeList");
                Method getVolumeStateMethod = obj.getClass().getMethod("getVolumeState", String.class);
                if (null != getVolumesMethod) {
                    Object[] getVolumesMethodObjects = (Object[]) getVolumesMethod
                            .invoke(obj);
                    if ((null != getVolumesMethodObjects)
                            && (getVolumesMethodObjects.length > 0)) {
                        Object firstStubObj = getVolumesMethodObjects[0];
                        Method isEmulatedMethod = firstStubObj.getClass().getMethod("isEmulated");
                        Method getPathMethod = firstStubObj.getClass().getMethod("getPath");

                        // Emulated volumes are added first, then removable ones in the second
                        // pass, so emulated storage comes first in the list.
                        for (Object stubObj : getVolumesMethodObjects) {
                            boolean isEmulated = ((Boolean) isEmulatedMethod.invoke(stubObj))
                                    .booleanValue();
                            if (isEmulated) {
                                String mPath = (String) getPathMethod.invoke(stubObj);
                                Object state = getVolumeStateMethod.invoke(obj, mPath);
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    list.add(mPath);
                                }
                            }
                        }

                        for (Object stubObj : getVolumesMethodObjects) {
                            boolean isEmulated = ((Boolean) isEmulatedMethod.invoke(stubObj))
                                    .booleanValue();
                            if (!isEmulated) {
                                String mPath = (String) getPathMethod.invoke(stubObj);
                                Object state = getVolumeStateMethod.invoke(obj, mPath);
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    list.add(mPath);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops collection, leaving whatever paths were already added.
            e.printStackTrace();
        }

        // With no volume found, the external storage directory is used if it is mounted and has a
        // non-empty path.
        if (list.size() < 1) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String origPath = Environment.getExternalStorageDirectory().getPath();
                if (!TextUtils.isEmpty(origPath)) {
                    list.add(origPath);
                }
            }
        }

        if (list.isEmpty()) {
            // Last fallback: the app's private files directory.
            list.add(AppGlobals.context.getFilesDir().getAbsolutePath());
        }

        if (list.isEmpty()) {
            storageCardDir = Environment.getDataDirectory().getAbsolutePath();
        } else {
            // With several candidates, the first path that differs from the data directory path is
            // returned.
            if (list.size() == 1) {
                storageCardDir = list.get(0);
            } else {
                storageCardDir = Environment.getDataDirectory().getAbsolutePath();
                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i);
                    if (!TextUtils.equals(storageCardDir, path)) {
                        storageCardDir = path;
                        break;
                    }
                }
            }
        }
        return storageCardDir;
    }


    /**
     * 显示提示信息
     */
    public void showMessage(String text) {
        // Empty or null text shows nothing; otherwise the toast is posted to the UI thread.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        UiThreads.runOnUiThread(new MessageTask(text));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ApkItem{");
        sb.append("name='").append(name).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", logoUrl='").append(logoUrl).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", sigMd5='").append(sigMd5).append('\'');
        sb.append(", size='").append(size).append('\'');
        sb.append(", downloaded=");
        sb.append(downloaded);
        sb.append(", config=");
        // The config is printed through AdLogFormatter.getPageConstant instead of as the raw int.
        sb.append(AdLogFormatter.getPageConstant(config));
        sb.append('}');
        return sb.toString();
    }
}
