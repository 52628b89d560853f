package app.battery3;

import android.os.SystemClock;

/**
 * Click debounce shared by the screens' buttons.
 */
public final class AdExtra implements com.umeng.message.api.UPushAliasCallback {
    public static AdExtra instance;
    public static long lastClickTime;

    public static synchronized AdExtra getInstance() {
        if (instance == null) {
            instance = new AdExtra();
        }
        return instance;
    }

    /**
     * True for a click within 500 ms of the last one let through; such a click is dropped and does
     * not move the window.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // Download progress of the app that a download-type ad started (the ad's extraData).
    public void onActive(String fileName, String appName) {
        logging.Logger.log("ad_download", "active " + appName + " " + fileName);
    }

    public void onPaused(String fileName, String appName) {
        logging.Logger.log("ad_download", "paused " + appName + " " + fileName);
    }

    public void onFailed(String fileName, String appName) {
        logging.Logger.log("ad_download", "failed " + appName + " " + fileName);
    }

    public void onFinished(String fileName, String appName) {
        logging.Logger.log("ad_download", "finished " + appName + " " + fileName);
    }

    public void onInstalled(String fileName, String appName) {
        logging.Logger.log("ad_download", "installed " + appName + " " + fileName);
    }

    // The answer to a push alias removal (app.push.PushAliasManager.deleteUidAlias).
    @Override
    public void onMessage(boolean isSuccess, String message) {
        logging.Logger.info("UmengPush", "delete alias: " + isSuccess + ", msg: " + message);
    }
}
