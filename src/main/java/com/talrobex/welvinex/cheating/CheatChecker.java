package com.talrobex.welvinex.cheating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import app.core.AppGlobals;
import app.concurrent.UiThreads;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import logging.Logger;
import app.prefs2.Prefs;
import welvinex.WelviNexManager;
import app.util.PackageUtils;

/**
 * Gathers seven device signals, caches them in fields, and matches them against the server lists
 * to decide whether an ad position is blocked. Each signal that has already been reported stays
 * true from then on.
 */
public final class CheatChecker {

    static final String TAG = "ad_cheating";
    public boolean simAbsent = false;
    public boolean usbDebugOn = false;
    public boolean rooted = false;
    public boolean accessibilityOn = false;
    public boolean learnAppInstalled = false;
    public boolean privacyClicked = false;
    public boolean feedbackClicked = false;

    public static final class Holder {
        public static final CheatChecker INSTANCE = new CheatChecker();
    }

    public long lastCheckTime;

    public boolean isAdBlocked(final String pos) {
        // Refreshes at most once every 120000 ms, which is two minutes. This call still uses the
        // cached fields, so a refresh affects only later calls.
        if (System.currentTimeMillis() - lastCheckTime > 120000) {
            lastCheckTime = System.currentTimeMillis();
            UiThreads.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshState(AppGlobals.appContext);
                }
            }, 0);
        }
        Logger.log(TAG, "检查广告位屏蔽 " + pos);
        AntiCheatingConfig.CheatConfig config = AntiCheatingConfig.loadConfig();
        // The order must match triggerArray in CheatConfig.getHit.
        boolean[] values = new boolean[]{simAbsent, usbDebugOn, rooted, accessibilityOn, learnAppInstalled, privacyClicked, feedbackClicked};
        return config.check(pos, values);
    }

    public void refreshState(Context context) {
        AntiCheatingConfig.CheatConfig config = AntiCheatingConfig.loadConfig();
        // Without a complete config the flags are not refreshed and nothing is reported. They keep
        // their previous values, which start as false.
        if (config.in == null || config.out == null || config.lock == null) {
            return;
        }
        Logger.log(TAG, "初始化配置");
        simAbsent = checkNoSimCard(context);
        usbDebugOn = checkAdbEnabled(context);
        rooted = checkRooted();
        accessibilityOn = checkAccessibilityEnabled(context);
        // A reported flag stays true even after the app is removed or the state changes, because
        // the persisted report key is checked first.
        learnAppInstalled = Prefs.getBoolean("key_report_cheat_result_learn", false, "sp_anti_cheating") || PackageUtils.hasInstalledPackage(context, "cn.xuexi.android");
        privacyClicked = Prefs.getBoolean("key_report_cheat_result_privacy", false, "sp_anti_cheating") || Prefs.getBoolean("key_click_privacy", false, "sp_anti_cheating");
        feedbackClicked = Prefs.getBoolean("key_report_cheat_result_feedback", false, "sp_anti_cheating") || Prefs.getBoolean("key_click_feedback", false, "sp_anti_cheating");
        Logger.log(TAG, "SIM " + simAbsent + " usb " + usbDebugOn + " root " + rooted + " accessibility " + accessibilityOn
                + " 学习 " + learnAppInstalled + " 隐私 " + privacyClicked + " 反馈 " + feedbackClicked);

        // 上报作弊相关的状态
        WelviNexManager welviNexManager = WelviNexManager.INSTANCE;
        // Each event is reported once per install. The persisted key both suppresses repeats and
        // pins the flag to true in the check methods.
        if (!Prefs.getBoolean("key_report_cheat_result_sim", false, "sp_anti_cheating") && simAbsent) {
            welviNexManager.cheatProvider.reportEvent("fake_feature", "no_sim");
            Prefs.putBoolean("key_report_cheat_result_sim", true, "sp_anti_cheating");
        }
        if (!Prefs.getBoolean("key_report_cheat_result_usb", false, "sp_anti_cheating") && usbDebugOn) {
            welviNexManager.cheatProvider.reportEvent("fake_feature", "open_usb");
            Prefs.putBoolean("key_report_cheat_result_usb", true, "sp_anti_cheating");
        }
        if (!Prefs.getBoolean("key_report_cheat_result_root", false, "sp_anti_cheating") && rooted) {
            welviNexManager.cheatProvider.reportEvent("fake_feature", "open_root");
            Prefs.putBoolean("key_report_cheat_result_root", true, "sp_anti_cheating");
        }
        if (!Prefs.getBoolean("key_report_cheat_result_accessibility", false, "sp_anti_cheating") && accessibilityOn) {
            welviNexManager.cheatProvider.reportEvent("fake_feature", "open_accessibility");
            Prefs.putBoolean("key_report_cheat_result_accessibility", true, "sp_anti_cheating");
        }
        if (!Prefs.getBoolean("key_report_cheat_result_learn", false, "sp_anti_cheating") && learnAppInstalled) {
            welviNexManager.cheatProvider.reportEvent("fake_feature", "inst_xxqg");
            Prefs.putBoolean("key_report_cheat_result_learn", true, "sp_anti_cheating");
        }
        if (!Prefs.getBoolean("key_report_cheat_result_privacy", false, "sp_anti_cheating") && privacyClicked) {
            welviNexManager.cheatProvider.reportEvent("fake_feature", "click_yszc");
            Prefs.putBoolean("key_report_cheat_result_privacy", true, "sp_anti_cheating");
        }
        if (!Prefs.getBoolean("key_report_cheat_result_feedback", false, "sp_anti_cheating") && feedbackClicked) {
            welviNexManager.cheatProvider.reportEvent("fake_feature", "click_feedback");
            Prefs.putBoolean("key_report_cheat_result_feedback", true, "sp_anti_cheating");
        }
    }

    /**
     * An unknown SIM state also counts as absent.
     */
    public boolean checkNoSimCard(Context context) {
        if (Prefs.getBoolean("key_report_cheat_result_sim", false, "sp_anti_cheating")) {
            return true;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean ret = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT
                || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN;
        Logger.log(TAG, "checkNoSimCard " + ret);
        return ret;
    }

    public boolean checkAdbEnabled(Context context) {
        if (Prefs.getBoolean("key_report_cheat_result_usb", false, "sp_anti_cheating")) {
            return true;
        }

        // Any positive value of the ADB setting counts as enabled. A missing setting reads as 0.
        boolean enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        Logger.log(TAG, "checkADBEnabled " + enabled);
        return enabled;
    }

    public boolean checkAccessibilityEnabled(Context context) {
        if (Prefs.getBoolean("key_report_cheat_result_accessibility", false, "sp_anti_cheating")) {
            return true;
        }

        boolean ret = false;
        if (context == null) {
            Logger.log(TAG, "checkAccessibilityEnabled " + ret);
            return ret;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isOpenService = false;
        boolean isEnable = accessibilityManager.isEnabled();
        //获取辅助功能列表
        Intent intent = new Intent("android.accessibilityservice.AccessibilityService");
        List<ResolveInfo> accessibilityServices = context.getPackageManager().queryIntentServices(intent, 0);
        if (accessibilityServices.size() > 0) {
            // From O onward, a service counts as open only if its "package/class" name appears in
            // the colon-separated setting of enabled services. Before O, it is enough for any
            // running service to come from the same package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (ResolveInfo resolve : accessibilityServices) {
                    String accserviceLabel = resolve.serviceInfo.packageName + "/" + resolve.serviceInfo.name;
                    TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                    String settingValue = Settings.Secure.getString(
                            context.getApplicationContext().getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    if (settingValue != null) {
                        splitter.setString(settingValue);
                        while (splitter.hasNext()) {
                            String accessibilityService = splitter.next();
                            if (accessibilityService.equalsIgnoreCase(accserviceLabel)) {
                                isOpenService |= true;
                                break;
                            }
                        }
                    }
                }

            } else {
                List<String> runningServices = new ArrayList<>();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo eachService : manager.getRunningServices(Integer.MAX_VALUE)) {
                    runningServices.add(eachService.service.getPackageName());
                }
                for (ResolveInfo item : accessibilityServices) {
                    if (runningServices.contains(item.serviceInfo.packageName)) {
                        isOpenService |= true;
                        break;
                    }
                }
            }
            // Both conditions are needed: the manager must report accessibility as enabled, and at
            // least one installed accessibility service must be found open. With no installed
            // services the result stays false.
            ret = isOpenService && isEnable;
        }
        Logger.log(TAG, "checkAccessibilityEnabled " + ret);
        return ret;
    }

    public boolean checkRooted() {
        if (Prefs.getBoolean("key_report_cheat_result_root", false, "sp_anti_cheating")) {
            return true;
        }

        boolean ret = false;
        // 通过tags查看是否可能被root
        String tags = Build.TAGS;
        // A build signed with test keys is taken as rooted without running the file or process
        // checks.
        if (tags != null && tags.contains("test-keys")) {
            ret = true;
            Logger.log(TAG, "checkRooted " + ret);
            return ret;
        }

        // 判断常见的文件
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (aegon.chrome.base.a_2.h(path)) {
                ret = true;
                break;
            }
        }

        // The shell lookup runs only if no known su path matched. Any output line means su was
        // found, and an exec failure leaves the result false.
        if (!ret) {
            // 执行 which su
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                ret = bufferedReader.readLine() != null;
            } catch (Exception ignore) {
            } finally {
                if (process != null) {
                    // The process is destroyed in every case, whether the read succeeded or
                    // failed.
                    process.destroy();
                }
            }
        }


        Logger.log(TAG, "checkRooted " + ret);
        return ret;
    }
}
