/*
 * A snapshot of device and app properties is taken once, in the constructor, and kept in final
 * string fields. AnalyticsHolder.instance creates this snapshot when the holder class is first
 * initialized. Each reader returns an empty string or a fixed label instead of null. Android ID,
 * MAC address and subscriber ID are read only when DeviceFlags.enabled is true at that moment;
 * otherwise fixed placeholders are stored. Because nothing is re-read later, a network or address
 * change after creation is not reflected.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import deviceinfo.DeviceUtils;
import logging.Logger;

public final class Analytics {

    /**
     * The constructor reads AppGlobals.application, so that must be set before anything first
     * touches AnalyticsHolder.
     */
    public Analytics() {
        packageName = app.core.AppGlobals.application.getPackageName();
        ipAddress = getStringIPAddress();
        model = getModel();
        networkType = getNetworkType();
        sdkVersion = getSdkVersion();
        deviceId = DeviceUtils.getDeviceId();
        screenSize = getScreenSize();
        osVersion = getOsVersion();
        // The flag is read only here. Changing it after the instance exists has no effect on the
        // stored values.
        if (DeviceFlags.enabled) {
            androidId = DeviceUtils.getAndroidId(true);
            macAddress = getMacAddress();
            subscriberId = getSubscriberId();
        } else {
            androidId = "";
            macAddress = "02:00:00:00:00:00";
            subscriberId = "";
        }
    }

    public static final class AnalyticsHolder {
        /**
         * The JVM initializes the holder class once, on first use, so all callers share a single
         * instance built lazily.
         */
        public static final Analytics instance = new Analytics();
    }

    public final String androidId;
    public final String deviceId;
    public final String packageName;
    public final String ipAddress;
    public final String model;
    public final String networkType;
    public final String sdkVersion;
    public final String osVersion;
    public final String macAddress;
    public final String subscriberId;
    public final String screenSize;

    public final void verify(String value) {
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
    }

    private String getStringIPAddress() {
        try {
            // Addresses of all interfaces are collected first; later ones end up at the front.
            List<InetAddress> addrs = new LinkedList<>();
            // Only interfaces that are up and not loopback contribute addresses.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.isUp() && !intf.isLoopback()) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        addrs.add(0, enumIpAddr.nextElement());
                    }
                }
            }
            for (InetAddress inetAddress : addrs) {
                if (inetAddress.isLoopbackAddress()) {
                    continue;
                }
                String host = inetAddress.getHostAddress();
                boolean isIPv4 = host.indexOf(':') < 0;
                if (isIPv4) {
                    return host;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model;
    }

    private String getScreenSize() {
        DisplayMetrics displayMetrics = app.core.AppGlobals.application.getResources().getDisplayMetrics();
        // The result is width, underscore, height in pixels, for example "1080_2340".
        return displayMetrics.widthPixels + "_" + displayMetrics.heightPixels;
    }

    private String getNetworkType() {
        String ret = "未知";
        ConnectivityManager connectivityManager = (ConnectivityManager) app.core.AppGlobals.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // net is an internal code: -1 for none, 100 for Wi-Fi and 20 for mobile. Wi-Fi is checked
        // first, so it wins when both report available. The code is then mapped to "wf" or "4g",
        // or the default label is kept.
        int net = -1;
        if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()) {
            net = 2 * 50;
        } else if (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable()) {
            net = 5 * 4;
        }
        if (net == 5 * 4) {
            ret = "4g";
        } else if (net ==2 * 50) {
            ret = "wf";
        }
        return ret;
    }

    private String getSubscriberId() {
        String subscriberId = "";
        PackageManager localPacketManager = app.core.AppGlobals.application.getPackageManager();
        // The READ_PHONE_STATE grant is checked for the package name in AppGlobals.appInfo.
        // Without it, an empty string is returned.
        boolean hasPermission = localPacketManager.checkPermission(android.Manifest.permission.
                READ_PHONE_STATE, app.core.AppGlobals.appInfo.packageName) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            // A non-empty value cached in DeviceUtils skips TelephonyManager. Otherwise the
            // looked-up value, which may be null, is stored in that cache.
            if (!TextUtils.isEmpty(DeviceUtils.cachedSubscriberId)) {
                subscriberId = DeviceUtils.cachedSubscriberId;
            } else {
                try {
                    TelephonyManager tm = (TelephonyManager) app.core.AppGlobals.application.getSystemService(Context.TELEPHONY_SERVICE);
                    subscriberId = tm.getSubscriberId();
                    DeviceUtils.cachedSubscriberId = subscriberId;
                } catch (SecurityException e) {
                    // A SecurityException leaves subscriberId empty, and the cache is not updated.
                    e.printStackTrace();
                }
            }
        }
        return subscriberId == null ? "" : subscriberId;
    }

    private String getMacAddress() {
        String macAddress = "";
        try {
            // Any Throwable from the Wi-Fi lookup is logged and an empty string is returned.
            WifiManager wifiManager = (WifiManager) app.core.AppGlobals.application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 尝试获取mac地址
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
            }
        } catch (Throwable e) {
            Logger.error("WiFi", e);
        }
        return macAddress == null ? "" : macAddress;
    }

    /**
     * 获取系统sdk版本
     */
    private String getSdkVersion() {
        String ret = "" + Build.VERSION.SDK_INT;
        return ret == null ? "" : ret;
    }

    /**
     * 获取系统版本
     */
    private String getOsVersion() {
        String ret = Build.VERSION.RELEASE;
        return ret == null ? "" : ret;
    }
}
