package com.talrobex.function.appmanage.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.function.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.prefs2.Prefs;
import app.uninstall.AppItem;

/** The uninstall list shows the installed apps; the selected ones are uninstalled one after the other. */
@RunWith(RobolectricTestRunner.class)
public class AppUninstallFlowTest {

    private static void install(PackageManager pm, String pkg, String label, long installTime, int size) throws Exception {
        File apk = File.createTempFile(pkg, ".apk");
        Files.write(apk.toPath(), new byte[size]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(pm).installPackage(info);
    }

    private static void clickCheck(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_view).performClick();
    }

    @Test
    public void listShowsInstalledAppsAndUninstallsTheSelectedOnesInTurn() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        PackageManager pm = androidx.test.core.app.ApplicationProvider.getApplicationContext().getPackageManager();
        long now = System.currentTimeMillis();
        install(pm, "com.example.old", "Old", now - 86_400_000L, 300);
        install(pm, "com.example.fresh", "Fresh", now - 1000L, 100);

        AppUninstallActivity page = Robolectric.buildActivity(AppUninstallActivity.class).setup().get();
        for (int i = 0; i < 300 && page.adapter.c.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> shown = new ArrayList<>();
        for (AppItem item : page.adapter.c) {
            shown.add(item.label.toString());
        }
        // Newest install first (the date tab).
        assertEquals(List.of("Fresh", "Old"), shown);
        assertTrue(!page.uninstallButton.isEnabled());

        clickCheck(page.recyclerView, 0);
        clickCheck(page.recyclerView, 1);
        assertTrue(page.uninstallButton.isEnabled());
        page.uninstallButton.performClick();

        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult first = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, first.intent.getAction());
        assertEquals("package:com.example.fresh", first.intent.getDataString());
        assertEquals(111, first.requestCode);

        // The system removed the first app: its row goes and the next app's delete screen opens.
        shadowOf(pm).deletePackage("com.example.fresh");
        shadow.receiveResult(first.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult second = shadow.getNextStartedActivityForResult();
        assertEquals("package:com.example.old", second.intent.getDataString());
        assertEquals(1, page.adapter.c.size());
    }
}
