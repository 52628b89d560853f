package com.talrobex.motionpro.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.store.learn.FragmentVideoPlayer;
import com.talrobex.motionpro.business.user.MotionFeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import serverapi.ServerApi;
import standin.StandInServer;

/** The store channel's main screen, its tabs, and the feedback page. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ServerApi.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        ServerApi.setBaseUrl(null);
    }

    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBottomTabsSwitchBetweenTheFourPages() throws Exception {
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        settle(300);
        tap(a, R.id.rb_drink_bottom_menu);
        assertEquals(2, a.getBinding().tabViewPager.getCurrentItem());
        assertTrue(a.findViewById(R.id.task_drink_button).isShown());
        tap(a, R.id.rb_settings_bottom_menu);
        assertEquals(3, a.getBinding().tabViewPager.getCurrentItem());
        assertTrue(a.findViewById(R.id.check_update).isShown());
        tap(a, R.id.rb_home_bottom_menu);
        assertEquals(0, a.getBinding().tabViewPager.getCurrentItem());
        assertTrue(a.findViewById(R.id.home_step_settings).isShown());
    }

    @Test
    public void aWalkingTipOpensItsVideoOverTheList() throws Exception {
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class).setup().get();
        tap(a, R.id.rb_learn_bottom_menu);
        RecyclerView list = a.findViewById(R.id.list_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) settle(100);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(top instanceof FragmentVideoPlayer);
        assertTrue(top.getView().isShown());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void theFeedbackPageLoadsTheServersFormAndReturnCloses() {
        Activity a = Robolectric.buildActivity(MotionFeedBackActivity.class, MotionFeedBackActivity.newIntent()).setup().get();
        WebView web = a.findViewById(R.id.feed_back_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith(server.baseUrl() + "/service/wap.html?from=mznqlds&mid="));
        assertEquals(a.getString(R.string.feed_back_return), ((TextView) a.findViewById(R.id.ll_return)).getText().toString());
        tap(a, R.id.ll_return);
        assertTrue(a.isFinishing());
    }
}
