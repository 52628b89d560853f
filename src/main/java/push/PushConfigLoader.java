package push;

import android.content.Context;

import app.core.AppGlobals;
import pushconfig.PushSettings;

/** The push configuration: the push key that AppGlobals read from the manifest (UMENG_APPKEY). */
public final class PushConfigLoader {
    private PushConfigLoader() {
    }

    public static PushSettings load(Context context) {
        return PushSettings.from(AppGlobals.appInfo.pushKey);
    }
}
