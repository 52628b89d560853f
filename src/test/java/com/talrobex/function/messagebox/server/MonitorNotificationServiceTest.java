package com.talrobex.function.messagebox.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import app.notify.MessageBoxManager;

@RunWith(RobolectricTestRunner.class)
public class MonitorNotificationServiceTest {

    /** The box's scan cancels a clearable notification and lists it; a whitelisted app's stays in the bar. */
    @Test
    public void clearedNotificationIsListedAndWhitelistedOneIsKept() {
        MessageBoxManager manager = MessageBoxManager.getInstance();
        manager.reset();
        manager.whitelist.put("com.white.app", "com.white.app");
        manager.saveWhitelist();

        MonitorNotificationService service = Robolectric.buildService(MonitorNotificationService.class).create().get();
        shadowOf(service).addActiveNotification("com.noisy.app", 1, new Notification());
        shadowOf(service).addActiveNotification("com.white.app", 2, new Notification());
        service.connected = true;

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("msg_get_all_action"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, manager.items.size());
        assertEquals("com.noisy.app", ((StatusBarNotification) manager.items.get(0)).getPackageName());
        StatusBarNotification[] left = service.getActiveNotifications();
        assertEquals(1, left.length);
        assertEquals("com.white.app", left[0].getPackageName());
    }
}
