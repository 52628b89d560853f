package app.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.core.AppGlobals;
import app.prefs2.Prefs;

/**
 * The message box manager
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class MessageBoxManager {
    public static MessageBoxManager instance;
    public NotificationManager manager;
    public final HashMap<String, String> whitelist = new HashMap<>();
    public ArrayList items = new ArrayList<>();
    public ArrayList pending = new ArrayList<>();
    /** Open list pages (BaseMessageListActivity), told when the cleaned list changes. */
    public ArrayList listeners;

    /**
     * Lazily creates one shared instance. Checking again under the lock stops concurrent first
     * calls from each creating one.
     */
    public static MessageBoxManager getInstance() {
        if (instance == null) {
            synchronized (MessageBoxManager.class) {
                if (instance == null) {
                    instance = new MessageBoxManager();
                }
            }
        }
        return instance;
    }

    public MessageBoxManager() {

        manager = (NotificationManager) app.core.AppGlobals.application.getSystemService(Context.NOTIFICATION_SERVICE);
        refresh();
    }

    /**
     * Forgets the cleaned notifications.
     */
    public void reset() {
        items.clear();
    }

    /**
     * Drops cleaned notifications of apps that are now on the whitelist.
     */
    public void verify() {
        if (!items.isEmpty()) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                if (whitelist.containsKey(((StatusBarNotification) it.next()).getPackageName())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The "msg_box_white" file is cleared first, so ids no longer in whitelist disappear. Then each
     * id is written with its text.
     */
    public void saveWhitelist() {
        final HashMap<String, String> whitelist = this.whitelist;
        SharedPreferences sp = Prefs.getPreferences("msg_box_white");
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().apply();
        for (String id: whitelist.keySet()) {
            editor.putString(id, whitelist.get(id)).apply();
        }
    }

    /**
     * Asks the notification listener, by local broadcast, to clear the notifications outside the
     * whitelist (they join items).
     */
    public void startCleaning() {
        LocalBroadcastManager.getInstance(AppGlobals.application).sendBroadcast(new Intent("msg_get_all_action"));
    }

    /**
     * Settles the cleaned list after a clean: whitelisted apps' entries are dropped and the box's
     * own notification goes.
     */
    public void refreshCleaned() {
        verify();
        cancelNotification();
    }

    /** A cleaned notification was opened from the list: it leaves the list. */
    public void onMessageClicked(StatusBarNotification sbn) {
        items.remove(sbn);
    }

    /** The message box is switched off: the cleaned list is forgotten. */
    public void stop() {
        reset();
        cancelNotification();
    }

    public void cancelNotification() {
        // Cancels only the untagged notification posted under id 65296.
        manager.cancel(65296);
    }

    /**
     * Re-reads the whitelist saved in "msg_box_white", then drops cleaned notifications it now
     * covers.
     */
    public void refresh() {
        whitelist.clear();
        for (Map.Entry<String, ?> entry : Prefs.getPreferences("msg_box_white").getAll().entrySet()) {
            whitelist.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        verify();
    }
}
