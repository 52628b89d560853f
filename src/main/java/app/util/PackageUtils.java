/*
 * Queries the activity and package managers through the global or given context. It reports the
 * top activity of the most recent task and checks whether a package is installed, either by
 * scanning the installed list or by a direct lookup. Before a repeat install, it logs whether this
 * app may request package installs.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import app.sdk.SdkHelper;

import app.core.AppGlobals;

import logging.Logger;

public final class PackageUtils {
    public static ComponentName getTopActivity() {
        ActivityManager mActivityManager = (ActivityManager) AppGlobals.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android L, getRunningTasks returns only the caller's own tasks for ordinary apps;
        // an empty result gives null.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return SdkHelper.isEmptyCollection(rti) ? null : rti.get(0).topActivity;
    }

    /**
     * Linear scan with an exact, case-sensitive name match; any exception is logged at WARN level
     * and gives false. From Android 11, the installed list can omit packages not visible to this
     * app.
     */
    public static boolean hasInstalledPackage(Context context, String packageName) {
        boolean result = false;
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (TextUtils.equals(packageInfo.packageName, packageName)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(Logger.LogLevel.WARN, null, null, e);
        }
        return result;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isPackageInstalled(String pkgName) {
        try {
            // Only NameNotFoundException is turned into false; any other exception from the lookup
            // reaches the caller.
            AppGlobals.context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs before a repeat install request while the app is in front. From Android 8 the installer
     * needs this app's "install unknown apps" grant; when it is missing the system installer asks
     * the user for it, so this only notes it in the log.
     */
    public static void prepareInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !AppGlobals.context.getPackageManager().canRequestPackageInstalls()) {
            Logger.info("app_repeat_install", "install unknown apps not granted yet");
        }
    }
}
