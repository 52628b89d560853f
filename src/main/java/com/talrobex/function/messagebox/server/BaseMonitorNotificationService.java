/*
 * Cancels clearable, non-whitelisted status bar notifications for the message box and hands them
 * to the shared MessageBoxManager. A scan runs once the listener connects, and again whenever the
 * in-process broadcast "msg_get_all_action" arrives. Subclasses supply initialize, refreshMessages
 * (run for each posted notification) and releaseResources. onCreate registers the receiver and
 * fetches the manager before initialize runs, and onDestroy undoes the registration.
 */
package com.talrobex.function.messagebox.server;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.prefs2.Prefs;

import app.notify.MessageBoxManager;

import logging.Logger;

/**
 * 消息盒子使用到的监听类，适配 api 18。
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseMonitorNotificationService extends NotificationListenerService {
    /**
     * Set by onListenerConnected and cleared by onListenerDisconnected; except on one device
     * model, cancelling happens only while this is true.
     */
    public boolean connected;
    public GetAllReceiver mReceiver;
    public MessageBoxManager messageCache;

    /**
     * Registered only through LocalBroadcastManager, so it sees broadcasts sent inside this app
     * process.
     */
    public final class GetAllReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("msg_get_all_action".equals(intent.getAction())) {
                // A missing extra counts as true.
                boolean needCleanOld = intent.getBooleanExtra("need_clean_old", true);
                cancelStaleNotifications(needCleanOld);
            }
        }
    }

    /**
     * Returns at once when the "key_msg_box_switch" pref is off (default on); any exception during
     * the scan is only printed.
     */
    public final void cancelStaleNotifications(boolean needCleanOld) {
        if (!Prefs.getBoolean("key_msg_box_switch", true, null)) {
            return;
        }
        try {
            StatusBarNotification[] rawNotificationArray = getActiveNotifications();
            // Arrays.asList gives a fixed-size list backed by the array; sorting works because it
            // only sets elements.
            List<StatusBarNotification> rawNotifications = Arrays.asList(rawNotificationArray);
            Collections.sort(rawNotifications, new PostTimeComparator());
            List<StatusBarNotification> staleNotifications = new ArrayList<>();
            for (StatusBarNotification n : rawNotifications) {
                // Skips notifications whose id equals either of the two listed values, and
                // packages that are keys in the manager's whitelist; messageCache must already be
                // set.
                if (n.isClearable() && n.getId() != Integer.MAX_VALUE && n.getId() != 32767
                        && !messageCache.whitelist.containsKey(n.getPackageName())) {
                    staleNotifications.add(n);
                    // A failed cancel is only logged, the loop continues, and the notification
                    // stays in staleNotifications.
                    try {
                        if ("SM-G9008W".equals(Build.MODEL) || connected) {
                            cancelNotification(n.getKey());
                        }
                    } catch (Exception e) {
                        Logger.e("MonitorNotification", "cancel notification error");
                    }
                }
            }
            // Refresh runs first, so the stale items are appended to whatever state refresh
            // leaves.
            messageCache.refresh();
            // The cancelled ones join the cleaned list that the list page groups by app.
            messageCache.items.addAll(staleNotifications);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        IntentFilter getAll = new IntentFilter();
        getAll.addAction("msg_get_all_action");
        mReceiver = new GetAllReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, getAll);

        // messageCache must be set before any scan runs, because cancelStaleNotifications reads
        // the whitelist from it.
        messageCache = MessageBoxManager.getInstance();
        initialize();
        // The flag defaults to true, so the first create ever also logs; onDestroy sets it back to
        // true.
        if (Prefs.getBoolean("had_destroied", true, null)) {
            Logger.e("MonitorNotification", "MonitorNotificationService has created");
            Prefs.putBoolean("had_destroied", false, null);
        }
    }

    public abstract void initialize();

    public abstract void refreshMessages();

    public abstract void releaseResources();

    @Override
    public final void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        releaseResources();
        Prefs.putBoolean("had_destroied", true, null);
    }

    @Override
    public final void onListenerConnected() {
        connected = true;
        // First scan as soon as the listener is bound, which lets the cancel calls go through.
        cancelStaleNotifications(true);
    }

    @Override
    public final void onListenerDisconnected() {
        connected = false;
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        refreshMessages();
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
