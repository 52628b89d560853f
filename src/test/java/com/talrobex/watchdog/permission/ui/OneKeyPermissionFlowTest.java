package com.talrobex.watchdog.permission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.provider.Settings;

import com.health.ttazl1hd2f.R;
import com.talrobex.function.messagebox.server.MonitorNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.content.ComponentName;

import app.prefs2.Prefs;

/** The one-key permission chain runs its steps and returns which permissions it fixed. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyPermissionFlowTest {

    @Test
    public void chainReturnsItsFixType() {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        OneKeyPermissionActivity page = Robolectric.buildActivity(OneKeyPermissionActivity.class).setup().get();
        // This device has the notification access screen.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "NotificationAccessSettings";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), settings);

        // Auto start and high power have no settings screen here, so the chain records them and
        // stops at the notification access screen.
        page.findViewById(R.id.btn_next).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(103, asked.requestCode);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, asked.intent.getAction());

        // The user grants access there, and the system stops optimising the app's battery use.
        Settings.Secure.putString(page.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(page, MonitorNotificationService.class).flattenToString());
        PowerManager pm = (PowerManager) page.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIgnoringBatteryOptimizations(page.getPackageName(), true);
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, null);

        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(0x1111, shadowOf(page).getResultIntent().getIntExtra("key_of_fix_type", 0));
    }
}
