package com.talrobex.watchdog.permission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.health.ttazl1hd2f.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import androidx.test.core.app.ApplicationProvider;
import app.prefs2.Prefs;

/** The storage permission page: a grant closes it, a final denial leads to the storage tips. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPermissionFlowTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void agreed() {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
    }

    @Test
    public void finalDenialOpensTheStorageTips() {
        ApplyPermissionActivity page = Robolectric.buildActivity(ApplyPermissionActivity.class).setup().get();
        page.findViewById(R.id.btn_grant_permission).performClick();
        assertEquals(9999, shadowOf(page).getLastRequestedPermission().requestCode);

        page.onRequestPermissionsResult(9999, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowApplication app = shadowOf(page.getApplication());
        Intent tips = null;
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (next.getComponent() != null) {
                tips = next;
            }
        }
        assertEquals(NormalPermissionTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(1000, tips.getIntExtra("permission_type", 0));

        NormalPermissionTipsActivity tipsPage = Robolectric.buildActivity(NormalPermissionTipsActivity.class, tips).setup().get();
        assertEquals(2, tipsPage.tipsGroup.getChildCount());
    }

    @Test
    public void grantClosesThePage() {
        ApplyPermissionActivity page = Robolectric.buildActivity(ApplyPermissionActivity.class).setup().get();
        page.findViewById(R.id.btn_grant_permission).performClick();
        page.onRequestPermissionsResult(9999, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(page.isFinishing());
    }
}
