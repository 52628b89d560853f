package com.talrobex.function.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talrobex.function.R;
import com.talrobex.function.speed.data.SpeedTestResultData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import org.json.JSONObject;

import java.time.Duration;
import java.util.List;

import app.prefs2.Prefs;
import serverapi.ServerApi;
import standin.SpeedTestModules;
import standin.StandInServer;
import ui.dialog.speedtest.FifthGStartDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Prefs.putBoolean("splash_agree_privacy", true, "app");
    }

    private void activeNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onMobileDataThe5gDialogShowsBeforeAnyTest() {
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
        SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        screen.findViewById(R.id.btn_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FifthGStartDialog);
        assertTrue(dialog.isShowing());
        assertFalse(screen.testing);
        dialog.findViewById(R.id.content_confirm).performClick();
        assertTrue(screen.testing);
        assertFalse(dialog.isShowing());
    }

    /** The test runs against the stand-in; the result screen shows it and reports it to the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void speedTestMeasuresTheStandInAndTheResultIsShownAndReported() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            ServerApi.setBaseUrl(server.baseUrl());
            activeNetwork(ConnectivityManager.TYPE_WIFI, 0);
            SpeedTestActivity screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
            screen.findViewById(R.id.btn_action).performClick();
            Intent next = null;
            for (int i = 0; i < 1500 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
                next = shadowOf((Application) context).getNextStartedActivity();
                // The page is the process's first, so the app status tracker opened its hot-start splash.
                if (next != null && next.getComponent().getClassName().endsWith(".SplashActivity")) next = null;
            }
            assertEquals(SpeedTestResultActivity.class.getName(), next.getComponent().getClassName());
            SpeedTestResultData result = next.getParcelableExtra("result_data");
            assertEquals(SpeedTestModules.SPEED_DOWNLOAD_BYTES, result.downloadBytes);
            assertEquals(((Long) server.state.get("speedUploadBytes")).longValue(), result.uploadBytes);
            assertTrue(result.downloadBytesPerSecond > 0 && result.uploadBytesPerSecond > 0);
            assertEquals("本机", result.province);
            assertFalse(screen.testing);

            Activity resultScreen = Robolectric.buildActivity(SpeedTestResultActivity.class, next).setup().get();
            assertEquals("已下载8.00MB", ((TextView) resultScreen.findViewById(R.id.tv_download_data)).getText().toString());
            TextView desc = resultScreen.findViewById(R.id.tv_net_speed_desc);
            for (int i = 0; i < 300 && desc.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            List<JSONObject> reports = (List<JSONObject>) server.state.get("speedReports");
            assertEquals(1, reports.size());
            assertEquals(8.0, reports.get(0).getDouble("downloadSize"), 0.0001);
            assertEquals(result.downloadBytesPerSecond, reports.get(0).getDouble("downloadSpeed"), 0.0001);
            assertTrue(desc.getText().toString().startsWith("下载"));
        } finally {
            server.stop();
            ServerApi.setBaseUrl(null);
        }
    }
}
