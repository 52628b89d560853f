package com.talrobex.function.necessary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talrobex.function.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import app.prefs2.Prefs;
import download.ApkItem;
import standin.StandInServer;

/** The necessary-apps list loads from the server, leaves out the apps already installed, and downloads an app. */
@RunWith(RobolectricTestRunner.class)
public class AppNecessaryFlowTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("apiBase", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("apiBase");
        server.stop();
    }

    private static JSONObject app(String pkg, String name) throws Exception {
        return new JSONObject().put("packagename", pkg).put("app_name", name).put("app_icon", "")
                .put("down_url", server.baseUrl() + "/download/" + pkg + ".apk");
    }

    @Test
    public void listLoadsTheServersAppsThatAreNotInstalled() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        Context ctx = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.state.put("necessary.apps", new JSONArray().put(app("com.example.maps", "Maps"))
                .put(app("com.example.notes", "Notes")).toString());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        shadowOf(ctx.getPackageManager()).installPackage(installed);

        AppNecessaryActivity page = Robolectric.buildActivity(AppNecessaryActivity.class).setup().get();
        for (int i = 0; i < 500 && page.adapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, page.adapter.getCount());
        View row = page.adapter.getView(0, null, page.listView);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.tv_section_name)).getText().toString());
        assertEquals(View.GONE, page.hintView.getVisibility());
    }

    /** A row's download button downloads the app from the server and asks for its install. */
    @Test
    public void aRowsDownloadButtonDownloadsTheAppAndAsksForItsInstall() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        Context ctx = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.state.put("necessary.apps", new JSONArray().put(app("com.example.maps", "Maps")).toString());
        server.state.put("download:com.example.maps.apk", new byte[64 * 1024]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        AppNecessaryActivity page = Robolectric.buildActivity(AppNecessaryActivity.class).setup().get();
        for (int i = 0; i < 500 && page.adapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View button = page.listView.getChildAt(0).findViewById(R.id.fl_app_download);
        assertEquals(page.getString(R.string.app_download_text),
                ((TextView) button.findViewById(R.id.tv_app_download)).getText().toString());
        ApkItem item = (ApkItem) button.getTag();
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        shadowOf(ctx.getPackageManager()).setPackageArchiveInfo(item.filePath, maps);
        button.performClick();
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf((Application) ctx).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install = next;
            Thread.sleep(20);
        }
        assertNotNull("install request", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(3, item.status);
        assertEquals(page.getString(R.string.app_download_install_text),
                ((TextView) button.findViewById(R.id.tv_app_download)).getText().toString());
        assertEquals(64 * 1024, new File(item.filePath).length());
    }
}
