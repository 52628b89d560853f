package deviceinfo;

import android.provider.Settings;

import app.core.AppGlobals;

/**
 * Device ids read by the device snapshot (app.device.Analytics).
 */
public final class DeviceUtils {
    /** The IMSI once read; kept so the telephony service is asked only once. */
    public static String cachedSubscriberId;
    private static String androidId;

    private DeviceUtils() {
    }

    public static String getDeviceId() {
        return AppGlobals.deviceIds.getMid();
    }

    /** ANDROID_ID; with {@code useCache} the value read before is returned. */
    public static String getAndroidId(boolean useCache) {
        if (!useCache || androidId == null) {
            String id = Settings.Secure.getString(AppGlobals.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id == null ? "" : id;
        }
        return androidId;
    }
}
