/*
 * Logs the outcome of enabling push; a failure logs its two error strings and takes no other
 * action.
 */
package app.push;

import com.umeng.message.api.UPushSettingCallback;

import logging.Logger;

public final class UmengEnableCallback implements UPushSettingCallback {
    @Override
    public void onSuccess() {
        Logger.info("UmengPush", "enable success");
    }

    @Override
    public void onFailure(String s, String s1) {
        Logger.info("UmengPush", "enable failure: " + s + ", " + s1);
    }
}
