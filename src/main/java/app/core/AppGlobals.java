package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The process-wide holders that the app reads: the application context and the app's own facts
 * (channel, push key, package, version). MotionApplication fills them in onCreate.
 */
public final class AppGlobals {
    public static Application application;
    public static Context context;
    public static Context appContext;
    public static AppInfo appInfo = new AppInfo();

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
        public int versionCode;
        public int dataVersion;
        public String providerAuthority = "";
    }

    public static void init(Application app) {
        application = app;
        context = app;
        appContext = app;
        AppInfo info = new AppInfo();
        info.context = app;
        info.packageName = app.getPackageName();
        info.providerAuthority = info.packageName + ".provider.sp";
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(info.packageName, 0);
            info.versionName = pi.versionName;
            info.versionCode = pi.versionCode;
            info.dataVersion = pi.versionCode;
            ApplicationInfo ai = pm.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA);
            info.appName = String.valueOf(ai.loadLabel(pm));
            Bundle meta = ai.metaData;
            if (meta != null) {
                info.channel = meta.getString("UMENG_CHANNEL", "");
                info.pushKey = meta.getString("UMENG_APPKEY", "");
                info.productId = meta.getString("PRODUCT_ID", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        appInfo = info;
    }
}
