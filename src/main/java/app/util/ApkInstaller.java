/*
 * Reads package data out of APK archives and starts either the system installer or an installed
 * app's launcher activity, always through AppGlobals.context. installApk checks the path, parses
 * the archive, optionally compares its package name, then opens the archive with an ACTION_VIEW
 * intent for the APK MIME type. The URI scheme depends on the Android version. The version and
 * package name readers return -1 or null when parsing fails.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

import app.core.AppGlobals;

import logging.Logger;

public final class ApkInstaller {

    private static final String LOG_TAG = "ApkUtil";

    /**
     * Passes true for notInstallIfAlready, so the installer intent carries no EXTRA_RETURN_RESULT.
     */
    public static boolean installApkIfMatches(String apkFilePath, String packageName) {
        return installApk(apkFilePath, packageName, true);
    }

    /**
     * Returns -1 for a null file, an archive that cannot be parsed, or a RuntimeException while
     * parsing.
     */
    public static int getApkVersionCode(@Nullable File apkFile) {
        int version = -1;
        try {
            if (apkFile != null) {
                PackageInfo pkgInfo = AppGlobals.context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (pkgInfo != null) {
                    version = pkgInfo.versionCode;
                }
            }
        } catch (RuntimeException ex) {
            // 解析失败时返回 -1
        }
        return version;
    }

    @Nullable
    public static String getApkPackageName(String apkFilePath) {
        if (!TextUtils.isEmpty(apkFilePath)) {
            try {
                PackageManager pm = AppGlobals.context.getPackageManager();
                final PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo returns null for an unparsable archive; the
                // NullPointerException that follows is caught, and the method returns null.
                return packageInfo.packageName;
            } catch (Throwable ignore) {
                // 解析失败时返回 null
            }
        }
        return null;
    }

    public static boolean installApk(String apkFilePath, @Nullable String packageName, boolean notInstallIfAlready) {
        // An empty path or a path that AppGlobals.isValidFile rejects returns false before any
        // parsing.
        if (TextUtils.isEmpty(apkFilePath) || !AppGlobals.isValidFile(apkFilePath))
            return false;

        // A null packageName skips the name check; otherwise the comparison ignores case, so
        // "com.Example.app" matches "com.example.app".
        PackageInfo packageInfo = AppGlobals.context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
        // Apk 文件无法解析或包名不匹配
        if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)
                || packageName != null && !packageInfo.packageName.equalsIgnoreCase(packageName))
            return false;

        try {
            Intent fileIntent = new Intent(Intent.ACTION_VIEW);
            final String type = "application/vnd.android.package-archive";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags, so it must run before the later addFlags call;
                // moving it after that call would drop FLAG_ACTIVITY_NEW_TASK.
                fileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                final String authority = AppGlobals.appConfig.packageName + ".fileprovider";
                final File file = new File(apkFilePath);
                fileIntent.setDataAndType(FileProvider.getUriForFile(AppGlobals.context, authority, file), type);
            } else {
                fileIntent.setDataAndType(Uri.parse("file://" + apkFilePath), type);
            }

            // 从非Activity的Context调用的话，需要设置FLAG_ACTIVITY_NEW_TASK标记
            fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When notInstallIfAlready is false, the installer is asked to return a result to the
            // caller.
            if (!notInstallIfAlready) {
                fileIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            }
            AppGlobals.context.startActivity(fileIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the archive checks pass this returns true, even if startActivity threw; the
        // exception is only printed.
        return true;
    }

    /**
     * 启动指定包名的安装包
     */
    public static boolean launchPackage(String packageName) {
        Context ctx = AppGlobals.context;
        // Returns null when the package is not installed or has no launcher activity; that case is
        // logged and gives false.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.info(LOG_TAG, "getLaunchIntentForPackage " + packageName + ", is null");
            return false;
        }
        try {
            // NEW_TASK is needed because AppGlobals.context may not be an Activity.
            // RESET_TASK_IF_NEEDED brings an existing task back to its launch state.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ctx.startActivity(intent);
            return true;
        } catch (Throwable e) {
            // Any Throwable from startActivity is logged with the package name, and false is
            // returned.
            Logger.error(LOG_TAG, "launchPackage " + packageName + " failed", e);
            return false;
        }
    }
}
