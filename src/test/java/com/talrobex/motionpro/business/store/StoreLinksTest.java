package com.talrobex.motionpro.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.settings.AboutUsActivity;
import com.talrobex.motionpro.business.user.MotionFeedBackActivity;
import com.talrobex.motionpro.business.web.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The store tabs' links and buttons wired through the shared click listeners. */
@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {

    private static void tap(StoreMainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMineTabOpensAboutPrivacyAndFeedback() {
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        tap(a, R.id.rb_settings_bottom_menu);
        tap(a, R.id.aboutus);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, R.id.check_yinsi);
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), privacy.getComponent().getClassName());
        tap(a, R.id.fan_kui);
        assertEquals(MotionFeedBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void learnWalkingGoesToTheLearnTab() {
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(a, R.id.home_learn_walk);
        assertEquals(1, a.getBinding().tabViewPager.getCurrentItem());
        assertTrue(a.findViewById(R.id.list_view).isShown());
    }

    /** "去授权" on the home tab leads through the permission guide to the step permission's request. */
    @Test
    public void goPermittingAsksForTheStepPermission() {
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(a, R.id.btn_request_permission);
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.ACTIVITY_RECOGNITION", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }
}
