package com.talrobex.motionpro.business.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.healthy.card.fr.DrinkPunchCardFragment;
import com.talrobex.motionpro.business.store.StoreMainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.prefs2.Prefs;

/** The drink punch card's button records the current cup. */
@RunWith(RobolectricTestRunner.class)
public class DrinkButtonTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theButtonRecordsTheCurrentCupAndMovesOn() throws Exception {
        // local noon, inside the day's cups
        long day = 24 * 3600_000L;
        long offset = (12 * 3600_000L - System.currentTimeMillis() % day + day) % day;
        if (offset > day / 2) offset -= day;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "noon"));

        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        a.findViewById(R.id.rb_drink_bottom_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DrinkPunchCardFragment card = (DrinkPunchCardFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DrinkPunchCardFragment).findFirst().get();
        int cup = card.currentSection;
        assertNotEquals(2, card.sectionStates[cup]);

        a.findViewById(R.id.task_drink_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, card.sectionStates[cup]);
        assertEquals(2, new JSONArray(Prefs.getString("sp_health_drink_record", "", null)).getInt(cup));
        assertNotEquals(cup, card.currentSection);
    }
}
