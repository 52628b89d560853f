package app.init;

import app.core.AppGlobals;
import app.push.PushAliasManager;
import app.push.UmengPushInitTask;
import pushcallback.PushActionListener;
import pushconfig.PushSettings;

/** The push start of the app's init chain (AppInitTask): the SDK with its config and the click actions. */
public final class AppInitializer {
    public PushSettings umengConfig;

    public void initUmeng() {
        if (PushAliasManager.pushListener == null) {
            PushAliasManager.pushListener = new PushActionListener(AppGlobals.appContext);
        }
        new UmengPushInitTask(umengConfig).run();
    }
}
