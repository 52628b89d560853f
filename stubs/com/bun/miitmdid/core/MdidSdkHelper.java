// Stand-in for the closed MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper). The OAID comes from the phone
// maker's system service, which is not here: InitSdk answers as the real SDK does on an unsupported device
// (code 1008612) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        Log.i("MdidSdkHelper", "device not supported");
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
