/*
 * Finishes push setup after registration succeeds. It always binds the device mid as an alias, and
 * binds the user id too when a listener exists and the user is logged in. It then enables push. A
 * failure only logs the two error strings.
 */
package app.push;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import app.user.AccountManager;
import logging.Logger;

public final class UmengRegisterCallback implements UPushRegisterCallback {
    @Override
    public void onSuccess(String deviceToken) {
        Logger.info("UmengPush", "register success, token: " + deviceToken);
        // The mid alias is requested regardless of listener or login state.
        PushAliasManager.addAlias2(app.core.AppGlobals.deviceInfo.getMid(), PushAliasManager.ALIAS_TYPE_MID);
        if (null != PushAliasManager.pushListener) {
            if (AccountManager.INSTANCE.getUser().isLoggedIn()) {
                //\u540c\u6b65\u65b0\u7684uid\u7ed9\u53cb\u76dfpush
                PushAliasManager.addAlias2(String.valueOf(AccountManager.INSTANCE.getUser().getId()), PushAliasManager.ALIAS_TYPE_UID);
            }
        }
        // Push is enabled after the alias requests, with the outcome only logged by
        // UmengEnableCallback.
        PushAgent.getInstance(app.core.AppGlobals.application).enable(new UmengEnableCallback());
    }

    @Override
    public void onFailure(String s, String s1) {
        Logger.info("UmengPush", "register failure: " + s + ", " + s1);
    }
}
