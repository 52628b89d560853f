package com.talrobex.motionpro.business.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.healthy.card.SettingPunchCardActivity;
import com.talrobex.motionpro.business.healthy.card.fr.DrinkPunchCardFragment;
import com.talrobex.motionpro.business.store.StoreMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import analytics.NormalStatistic;
import app.core.AppGlobals;
import app.prefs2.Prefs;
import app.user.AccountManager;
import serverapi.ServerApi;
import standin.StandInServer;

/** The store channel's drink punch card. */
@RunWith(RobolectricTestRunner.class)
public class DrinkPunchCardTest {

    private static void storeDay(String uid, String record) {
        Prefs.putString("sp_health_drink_uid", uid, null);
        Prefs.putLong("sp_health_drink_day", System.currentTimeMillis(), null);
        Prefs.putString("sp_health_drink_record", record, null);
    }

    private static DrinkPunchCardFragment openDrinkTab(StoreMainActivity a) {
        a.findViewById(R.id.rb_drink_bottom_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DrinkPunchCardFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DrinkPunchCardFragment).findFirst().get();
    }

    @Test
    public void withEveryCupRecordedTheButtonCountsDownToTheNextOne() {
        String uid = String.valueOf(AccountManager.INSTANCE.getUser().getId());
        storeDay(uid, "[2,2,2,2,2,2,2,2]");
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        DrinkPunchCardFragment card = openDrinkTab(a);
        assertTrue(card.isCountingDown);
        TextView button = a.findViewById(R.id.task_drink_button);
        assertEquals(2, button.getBackground().getLevel());
        String before = button.getText().toString();
        assertTrue(before, before.matches("\\d\\d:\\d\\d:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, button.getText().toString());
        assertTrue(button.getText().toString().compareTo(before) < 0);
    }

    @Test
    public void closingTheStoreStopsTheCountdown() throws Exception {
        storeDay(String.valueOf(AccountManager.INSTANCE.getUser().getId()), "[2,2,2,2,2,2,2,2]");
        ActivityController<StoreMainActivity> store = Robolectric.buildActivity(StoreMainActivity.class).setup();
        DrinkPunchCardFragment card = openDrinkTab(store.get());
        assertTrue(card.isCountingDown);
        // What the init chain sets before the store can close: the server, its stats url and the
        // update settings.
        StandInServer server = StandInServer.start();
        ServerApi.setBaseUrl(server.baseUrl());
        NormalStatistic.baseUrl = ServerApi.statsUrl();
        AppGlobals.initSettings(AppGlobals.context);
        try {
            store.pause().stop().destroy();
        } finally {
            ServerApi.setBaseUrl(null);
            server.stop();
        }
        assertFalse(card.handler.hasMessages(1));
    }

    @Test
    public void anotherAccountDoesNotTakeOverTheRecord() {
        storeDay("another-account", "[2,2,2,2,2,2,2,2]");
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        DrinkPunchCardFragment card = openDrinkTab(a);
        for (int state : card.sectionStates) assertNotEquals(2, state);
    }

    @Test
    public void tappingACupShowsItsTimeAndAdvice() {
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        openDrinkTab(a);
        a.findViewById(R.id.task_drink_1).performClick();
        String text = ((TextView) a.findViewById(R.id.task_drink_section)).getText().toString();
        assertTrue(text, text.startsWith("第1杯 07:00:00-08:30:00\n"));
        assertTrue(text, text.endsWith(a.getResources().getStringArray(R.array.task_drink_des)[0]));
    }

    @Test
    public void theSettingsButtonOpensTheReminderSwitchWhichIsKept() {
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        DrinkPunchCardFragment card = openDrinkTab(a);
        card.naviBar.rightButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingPunchCardActivity.class.getName(), next.getComponent().getClassName());
        SettingPunchCardActivity settings = Robolectric.buildActivity(SettingPunchCardActivity.class, next).setup().get();
        CheckBox check = settings.findViewById(R.id.task_setting_check);
        check.performClick();
        assertTrue(check.isChecked());
        settings = Robolectric.buildActivity(SettingPunchCardActivity.class, next).setup().get();
        assertTrue(((CheckBox) settings.findViewById(R.id.task_setting_check)).isChecked());
    }
}
