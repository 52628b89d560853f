package com.talrobex.motionpro.business.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bonus.dialog.BonusRewardDialog;
import app.bonus.dialog.BonusStyle2Dialog;
import app.config.ConfigHolder;
import app.prefs2.Prefs;

/** The bonus pop-up page: the style the config names, then claiming opens the app with bonus_cash. */
@RunWith(RobolectricTestRunner.class)
public class BonusPopTest {

    @After
    public void reset() {
        BonusTipActivity.lastShowTime = 0L;
    }

    private static BonusPopActivity open(int style) {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        ConfigHolder.ConfigData data = new ConfigHolder.ConfigData();
        data.kind = style;
        ConfigHolder.liveData.setValue(data);
        BonusTipActivity.lastShowTime = -100_000L;
        Intent intent = new Intent().putExtra("bonus", 0.5).putExtra("trigger", "test");
        BonusPopActivity a = Robolectric.buildActivity(BonusPopActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void claimingOpensTheSplashWithBonusCashOnce() {
        BonusPopActivity a = open(1);
        assertTrue(a.getDialog() instanceof BonusStyle2Dialog);
        a.findViewById(R.id.bonus_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bonus_cash", next.getStringExtra("bonus_cash"));
        assertNull(a.getDialog());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void closingAsksAgainAndGivingUpLeavesWithoutClaim() {
        BonusPopActivity a = open(0);
        a.findViewById(R.id.close).performClick();
        assertTrue(a.getDialog() instanceof BonusRewardDialog);
        assertTrue(((TextView) a.findViewById(R.id.bonus_earn)).getText().toString().startsWith("0.5"));
        a.findViewById(R.id.bonus_give_up).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
