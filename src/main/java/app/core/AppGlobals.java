package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talrobex.motionpro.MotionApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import app.prefs2.Prefs;

/**
 * The process-wide holders that the app reads: the application context and the app's own facts
 * (channel, push key, package, version). MotionApplication fills them in onCreate.
 */
public final class AppGlobals {
    public static Application application;
    public static Context context;
    public static Context appContext;
    public static final AppInfo appInfo = new AppInfo();
    /** Other names under which callers read the app's facts. */
    public static final AppInfo config = appInfo, appConfig = appInfo, processInfo = appInfo, current = appInfo;
    public static final DeviceInfo deviceInfo = new DeviceInfo();
    /** Other names under which callers read the device's ids and ROM. */
    public static final DeviceInfo device = deviceInfo, deviceIds = deviceInfo, romChecker = deviceInfo;
    public static final Policy policy = new Policy();

    private AppGlobals() {
    }

    /** The app's facts, read from its package and the manifest's meta-data. */
    public static final class AppInfo {
        public Context context;
        public String packageName = "";
        public String appName = "";
        public String channel = "";
        public String pushKey = "";
        public String productId = "";
        public String versionName = "";
        public String appVersion = "";
        /** The app's name and channel under the names the battery screens read. */
        public String name = "";
        public String id = "";
        public String channelId = "";
        public int appIcon;
        public int versionCode;
        public int dataVersion;
        public String providerAuthority = "";
    }

    /** The device's ids (mid, mid2) and its maker's ROM. */
    public static final class DeviceInfo {
        private String mid;
        private String mid2;

        /** The device id: MD5 of ANDROID_ID, or the install id where the device gives none. */
        public synchronized String getMid() {
            if (mid == null) {
                mid = Prefs.getString2("mid", "", "device_ids");
                if (TextUtils.isEmpty(mid)) {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    mid = TextUtils.isEmpty(androidId) ? getMid2() : md5(androidId);
                    Prefs.putString("mid", mid, "device_ids");
                }
            }
            return mid;
        }

        /** The install id: a random UUID made once and kept in prefs. */
        public synchronized String getMid2() {
            if (mid2 == null) {
                mid2 = Prefs.getString2("mid2", "", "device_ids");
                if (TextUtils.isEmpty(mid2)) {
                    mid2 = UUID.randomUUID().toString().replace("-", "");
                    Prefs.putString("mid2", mid2, "device_ids");
                }
            }
            return mid2;
        }

        public String getMachineId() {
            return getMid();
        }

        public String getChannel() {
            return appInfo.channel;
        }

        public boolean isX86() {
            return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
        }

        public boolean isHuawei() {
            return makerIs("huawei", "honor");
        }

        public boolean isXiaomi() {
            return makerIs("xiaomi", "redmi");
        }

        /** ROMs that stop background work unless the user allows it to run in the background. */
        public boolean isStrictRom() {
            return makerIs("oppo", "vivo", "realme", "oneplus");
        }

        /** ROMs that limit background work through their power-consumption settings. */
        public boolean isRestrictedRom() {
            return isHuawei() || isXiaomi();
        }

        /** Whether the system has the separate MMS service package next to the messaging app. */
        public boolean hasMmsServicePackage() {
            try {
                context.getPackageManager().getPackageInfo("com.android.mms.service", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private static boolean makerIs(String... makers) {
            String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
            for (String m : makers) {
                if (maker.contains(m)) {
                    return true;
                }
            }
            return false;
        }

        private static String md5(String s) {
            try {
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Store channels are restricted: they must not send the user to another app store. */
    public static final class Policy {
        public boolean isRestricted() {
            return !MotionApplication.isChannelNotExcluded();
        }
    }

    public static void init(Application app) {
        application = app;
        context = app;
        appContext = app;
        AppInfo info = appInfo;
        info.context = app;
        info.packageName = app.getPackageName();
        info.providerAuthority = info.packageName + ".provider.sp";
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(info.packageName, 0);
            info.versionName = pi.versionName;
            info.appVersion = pi.versionName;
            info.versionCode = pi.versionCode;
            info.dataVersion = pi.versionCode;
            ApplicationInfo ai = pm.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA);
            info.appName = String.valueOf(ai.loadLabel(pm));
            info.name = info.appName;
            info.appIcon = ai.icon;
            Bundle meta = ai.metaData;
            if (meta != null) {
                info.channel = meta.getString("UMENG_CHANNEL", "");
                info.pushKey = meta.getString("UMENG_APPKEY", "");
                info.productId = meta.getString("PRODUCT_ID", "");
            }
            info.channelId = info.channel;
            info.id = info.channel;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Settings of the app's init chain (AppInitTask): the update check's config, from the app's
     * version and channel and the server setting (serverapi.ServerApi); no server, no update url.
     */
    public static void initSettings(Context ctx) {
        if (app.update.UpdateConfig.instance != null) return;
        String base = serverapi.ServerApi.baseUrl;
        app.update.UpdateConfig.instance = new app.update.UpdateConfig(appInfo.versionCode,
                new File(ctx.getCacheDir(), "update"), new batterymonitor.BatteryRecordDaoProvider(),
                TextUtils.isEmpty(base) ? null : base + "/update", appInfo.channel, false);
    }

    /**
     * Services of the app's init chain: the OAID SDK (its certificate asset named after the package,
     * as the MSA SDK expects: "<package>.cert.pem"), and the step counter, once its permission is granted.
     */
    public static void initServices(Context ctx) {
        oaid.BaseOaidSdk oaidSdk = new com.talrobex.function.msa.SdkOaidImpl(ctx.getPackageName() + ".cert.pem");
        oaidSdk.preInit();
        if (oaidSdk.initSdk(false)) {
            oaidSdk.initSdkGetOaid(false);
        }
        if (com.today.step.lib.TodayStepService.b(ctx)) {
            androidx.core.content.ContextCompat.startForegroundService(ctx,
                    new android.content.Intent(ctx, com.today.step.lib.TodayStepService.class));
        }
    }

    public static Application get() {
        return application;
    }

    public static int dpToPx(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context ctx, float dp) {
        return dpToPx(ctx, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dp(Context ctx, int px) {
        return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int screenWidth(Context ctx) {
        return getScreenWidth(ctx);
    }

    public static int screenHeight(Context ctx) {
        return getScreenHeight(ctx);
    }

    public static int width(Context ctx) {
        return getScreenWidth(ctx);
    }

    public static int height(Context ctx) {
        return getScreenHeight(ctx);
    }

    public static int getStatusBarHeight(Context ctx) {
        int resId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? ctx.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            return readString(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The rest of the stream as UTF-8 text; the caller closes it. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static String readFileText(String path) {
        return readFile(new File(path));
    }

    /** A non-empty regular file. */
    public static boolean isValidFile(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean mkdirs(String dir) {
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    /** Deletes the file, or the directory with all it holds. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
