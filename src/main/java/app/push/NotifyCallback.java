/*
 * Logs the two cross-app wake-up callbacks, and reports the "upush" event when this app is woken
 * by another, but only while a push listener is registered.
 */
package app.push;

import com.umeng.message.api.UPushMessageNotifyApi;

import logging.Logger;
import pushcallback.PushActionListener;
import tracking.EventTracker;

public final class NotifyCallback implements UPushMessageNotifyApi.Callback {
    @Override
    public void onNotifying() {
        Logger.debug("UmengPush", "onNotifying 唤起其他的App回调 ");
    }

    @Override
    public void onNotified() {
        Logger.debug("UmengPush", "onNotifying 被其他App唤起回调 ");
        PushActionListener pushListener = PushAliasManager.pushListener;
        if (null != pushListener) {
            EventTracker.report("upush");
        }
    }
}
