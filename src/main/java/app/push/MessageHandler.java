/*
 * Customizes how Umeng push messages are shown. handleMessage keeps the SDK behaviour and reports
 * "push_umeng" when the registered listener's package matches this app. Custom messages are
 * ignored. getNotification picks custom layout 1 or 2 by builder_id and otherwise falls back to
 * the SDK default. buildNotification fills a RemoteViews layout, except on one device model, which
 * gets a standard title/text notification.
 */
package app.push;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talrobex.function.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import analytics.StatManager;

import logging.Logger;
import pushcallback.PushActionListener;
import tracking.EventTracker;

public final class MessageHandler extends UmengMessageHandler {

    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        // The super call runs first, so the SDK's own handling happens whether or not a listener
        // exists.
        super.handleMessage(context, uMessage);
        PushActionListener pushListener = PushAliasManager.pushListener;
        if (null != pushListener) {
            // The event is reported only when the listener's packageName equals this application's
            // package name.
            if (TextUtils.equals(app.core.AppGlobals.application.getPackageName(), (String) pushListener.packageName)) {
                EventTracker.report("push_umeng");
            }
        }
    }

    /**
     * Empty body: custom (non-notification) messages are dropped.
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {

    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        PushActionListener pushListener = PushAliasManager.pushListener;
        if (null != pushListener) {
            // The show event is counted only when a listener is registered; the log line below
            // runs in every case.
            StatManager.getInstance().onEvent("push", "umeng_show");
        }
        Logger.info("UmengPush", "getNotification: " + msg.builder_id);

        // Only builder_id 1 and 2 get custom layouts; any other value uses the SDK default.
        switch (msg.builder_id) {
            case 1:
                return buildNotification(context, R.layout.umeng_custom_layout1, msg);
            case 2:
                return buildNotification(context, R.layout.umeng_custom_layout2, msg);
            default:
                // 默认样式
                return super.getNotification(context, msg);
        }
    }

    public Notification buildNotification(Context context, int layoutId, UMessage msg) {
        // On Android 8.0 and later, the notification is only shown if a channel with this id
        // exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "umeng_custom_notification_channel");
        // The model check ignores case; that model gets a plain title/text notification instead of
        // RemoteViews.
        if ("OPPO R9tm".equalsIgnoreCase(Build.MODEL)) {
            // oppo 机型不使用自定义布局
            builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                    .setTicker(msg.ticker)
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setLargeIcon(getLargeIcon(context, msg))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
        } else {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            // For this model, the container's padding is removed to fit the custom layout.
            if ("mi 5".equalsIgnoreCase(Build.MODEL)) {
                // 小米 5 去掉容器内边距
                remoteViews.setViewPadding(R.id.ll_push_container, 0, 0, 0, 0);
            }

            remoteViews.setTextViewText(R.id.tv_title, msg.title);
            // Only layout 1 gets body text; layout 2 shows just the title and the two icons.
            if (layoutId == R.layout.umeng_custom_layout1) {
                remoteViews.setTextViewText(R.id.tv_content, msg.text);
            }
            remoteViews.setImageViewBitmap(R.id.iv_big_icon, getLargeIcon(context, msg));
            remoteViews.setImageViewResource(R.id.iv_small_icon, getSmallIconId(context, msg));

            // The small icon is still required for the status bar even with custom content.
            builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                    .setTicker(msg.ticker)
                    .setContent(remoteViews)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
        }
        return builder.build();
    }
}
