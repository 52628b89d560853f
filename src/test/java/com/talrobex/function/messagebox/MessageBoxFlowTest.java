package com.talrobex.function.messagebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.service.notification.StatusBarNotification;

import androidx.test.core.app.ApplicationProvider;

import com.health.ttazl1hd2f.R;
import com.talrobex.function.messagebox.activity.MessageListActivity;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;
import com.talrobex.function.messagebox.server.MonitorNotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationListenerService;

import app.notify.MessageBoxManager;
import app.prefs2.Prefs;
import messagebox.ui.SettingItemView;

/** Message box: the listener clears notifications, the list groups them, the whitelist keeps an app's. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxFlowTest {

    @Before
    public void agreed() {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        Prefs.putBoolean("key_msg_box_switch", true, null);
        MessageBoxManager.instance = null;
        Prefs.getPreferences("msg_box_white").edit().clear().commit();
    }

    private static Notification note(String title) {
        return new Notification.Builder(ApplicationProvider.getApplicationContext(), "c")
                .setContentTitle(title).setContentText("text of " + title).build();
    }

    @Test
    public void clearedNotificationsAreGroupedAndTheWhitelistedAppIsKept() {
        // The user keeps com.keep.app through its switch on the settings page.
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        MessageSettingActivity.AppInfo keep = new MessageSettingActivity.AppInfo();
        keep.packageName = "com.keep.app";
        keep.label = "Keep";
        SettingItemView row = new SettingItemView(settings);
        row.setSwitcherListener(settings.appAdapter);
        row.setData(keep);
        row.findViewById(R.id.ib_switcher).performClick();

        MonitorNotificationService service = Robolectric.buildService(MonitorNotificationService.class).create().get();
        ShadowNotificationListenerService shadow = shadowOf(service);
        shadow.addActiveNotification("com.spam.app", 1, note("a"));
        shadow.addActiveNotification("com.spam.app", 2, note("b"));
        shadow.addActiveNotification("com.keep.app", 3, note("c"));
        service.onListenerConnected();

        StatusBarNotification[] left = service.getActiveNotifications();
        assertEquals(1, left.length);
        assertEquals("com.keep.app", left[0].getPackageName());

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MessageListActivity.class);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.adapter.getGroupCount());
        assertEquals("com.spam.app", list.adapter.groups.get(0).label.toString());
        assertEquals(2, list.adapter.getChildrenCount(0));
        assertEquals("2", list.countView.getText().toString());

        // Turning the switch off again lets the next scan clear that app too.
        row.findViewById(R.id.ib_switcher).performClick();
        service.onListenerConnected();
        assertEquals(0, service.getActiveNotifications().length);
        assertTrue(MessageBoxManager.getInstance().whitelist.isEmpty());
    }

    @Test
    public void switchedOffTheBoxForgetsTheListAndClearsNothing() {
        MonitorNotificationService service = Robolectric.buildService(MonitorNotificationService.class).create().get();
        shadowOf(service).addActiveNotification("com.spam.app", 1, note("a"));
        service.onListenerConnected();
        assertEquals(1, MessageBoxManager.getInstance().items.size());

        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        settings.findViewById(R.id.ib_msg_box_switcher).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.fl_group).getVisibility());
        assertTrue(MessageBoxManager.getInstance().items.isEmpty());

        shadowOf(service).addActiveNotification("com.spam.app", 2, note("b"));
        service.onListenerConnected();
        assertEquals(1, service.getActiveNotifications().length);
        assertTrue(MessageBoxManager.getInstance().items.isEmpty());
    }
}
