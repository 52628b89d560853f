package com.talrobex.motionpro.start;

import android.app.Activity;
import android.view.View;

import com.health.ttazl1hd2f.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.core.AppGlobals;

/**
 * The start command's run (not a unit test; AppStart runs it): starts the manifest's launcher
 * activity, taps only the privacy consent, and for each activity that the app opens prints its
 * visible texts and saves a screenshot under target/screens/.
 * Properties: -Dchannel=... (default: the manifest's UMENG_CHANNEL), -Dqualifiers=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    @Test
    public void start() throws Exception {
        String q = System.getProperty("qualifiers", "");
        if (!q.isEmpty() && !q.startsWith("$")) org.robolectric.RuntimeEnvironment.setQualifiers(q);
        String channel = System.getProperty("channel", "");
        if (!channel.isEmpty() && !channel.startsWith("$")) AppGlobals.appInfo.channel = channel;
        System.out.println("[start] channel=" + AppGlobals.appInfo.channel);

        StartFlow flow = new StartFlow();
        Activity a = flow.launch();
        int n = 0;
        show(flow, a, ++n);
        View consent = StartFlow.root(a).findViewById(R.id.privacy_yes_btn);
        if (consent != null && consent.isShown()) {
            System.out.println("[tap] privacy consent");
            flow.tap(R.id.privacy_yes_btn);
            // The splash's own ad from the stand-in SDKs, while the splash stays in front.
            for (int i = 0; i < 30 && !a.isFinishing() && !StartFlow.visibleTexts(a).toString().contains(": Ad"); i++) {
                flow.settle(100);
            }
            if (!a.isFinishing()) show(flow, a, ++n);
        }
        while ((a = flow.awaitNextActivity(15000)) != null) {
            flow.settle(1500);
            show(flow, a, ++n);
            if (a.getClass().getName().endsWith(".StoreMainActivity")) {
                // The store route: every bottom tab in turn.
                for (int tab : new int[]{R.id.rb_learn_bottom_menu, R.id.rb_drink_bottom_menu,
                        R.id.rb_settings_bottom_menu, R.id.rb_home_bottom_menu}) {
                    System.out.println("[tap] tab " + a.getResources().getResourceEntryName(tab));
                    flow.tap(tab);
                    flow.settle(1500);
                    show(flow, a, ++n);
                }
            }
        }
    }

    private static void show(StartFlow flow, Activity a, int n) throws Exception {
        flow.settle(500);
        System.out.println("[activity] " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        for (String line : StartFlow.visibleTexts(a)) System.out.println("[text] " + line);
        File shot = StartFlow.screenshot(a, new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png"));
        System.out.println("[shot] " + shot.getAbsolutePath());
    }
}
