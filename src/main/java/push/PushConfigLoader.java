package push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import pushconfig.PushSettings;

/** Reads the push configuration from the app's manifest meta-data (UMENG_APPKEY). */
public final class PushConfigLoader {
    private PushConfigLoader() {
    }

    public static PushSettings load(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return PushSettings.from(info.metaData == null ? "" : info.metaData.getString("UMENG_APPKEY", ""));
        } catch (PackageManager.NameNotFoundException e) {
            return PushSettings.from("");
        }
    }
}
