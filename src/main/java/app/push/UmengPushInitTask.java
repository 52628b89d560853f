/*
 * Performs Umeng push setup once per process: it initializes the SDK with the app key, channel and
 * message secret, then configures the PushAgent. Registration reports to UmengRegisterCallback,
 * which binds aliases and enables push. Clicks go to NotificationClickHandler and display to
 * MessageHandler. Notifications are silent, and at most 3 are shown at a time. Cross-app wake-up
 * is turned on or off from a saved preference.
 */
package app.push;

import android.app.Application;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import logging.Logger;
import app.prefs2.Prefs;
import pushconfig.PushSettings;

public final class UmengPushInitTask implements Runnable {
    public final PushSettings settings;

    public UmengPushInitTask(PushSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // The flag is set before any SDK call, so later runs return at once even if this one fails
        // partway.
        if (PushAliasManager.initialized) return;
        PushAliasManager.initialized = true;
        //友盟初始化
        Application application = app.core.AppGlobals.application;
        String appkey = "UMENG_APP_KEY_PLACEHOLDER";
        String umengPushAppSecret = "UMENG_MESSAGE_SECRET_PLACEHOLDER";
        UMConfigure.init(application, appkey, app.core.AppGlobals.appInfo.channel, UMConfigure.DEVICE_TYPE_PHONE, umengPushAppSecret);
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(app.core.AppGlobals.application.getApplicationContext());
        String resPkgName = "com.talrobex.motionpro";
        // The literal is non-empty, so the resource package name is set on every run.
        if (!TextUtils.isEmpty(resPkgName)) {
            mPushAgent.setResourcePackageName(resPkgName);
        }

        //注册推送服务
        Logger.debug("UmengPush", "UmengPush config and PushAgent register");
        // The registration result arrives in UmengRegisterCallback, which adds aliases and then
        // enables push.
        mPushAgent.register(new UmengRegisterCallback());
        //通知栏点击处理
        mPushAgent.setNotificationClickHandler(new NotificationClickHandler());

        MessageHandler messageHandler = new MessageHandler();
        // 0 turns off sound, lights and vibration for pushed notifications.
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);

        //消息处理
        mPushAgent.setMessageHandler(messageHandler);

        //同一时间最多展示3条通知信息
        mPushAgent.setDisplayNotificationNumber(3);

        // 开启或关闭拉起功能
        boolean isUMengAssociationStartPushAble = Prefs.getBoolean("is_open_umeng_association_start_push", !TextUtils.equals("store", "market"), null);
        if (isUMengAssociationStartPushAble) {
            Logger.debug("UmengPush", "开启唤醒功能");
            PushAgent.getInstance(app.core.AppGlobals.application).setPullUpEnable(true);
            PushAgent.getInstance(app.core.AppGlobals.application).getMessageNotifyApi().setEnable(true);
            PushAgent.getInstance(app.core.AppGlobals.application).getMessageNotifyApi().setCallback(new NotifyCallback());
        } else {
            Logger.debug("UmengPush", "关闭唤醒功能");
            // When disabled, the callback is cleared so NotifyCallback no longer reports.
            PushAgent.getInstance(app.core.AppGlobals.application).setPullUpEnable(false);
            PushAgent.getInstance(app.core.AppGlobals.application).getMessageNotifyApi().setEnable(false);
            PushAgent.getInstance(app.core.AppGlobals.application).getMessageNotifyApi().setCallback(null);
        }
    }
}
