package ad.track;

import android.app.Activity;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Map;

import adconfig.AdGlobalConfig;
import ads.adapter.LoadAdParam;
import ads.core.BaseAd;
import adsdk.AdManager;
import app.ads.AdConstants;
import app.ads.InterstitialAdWrapper;
import app.auth.AuthCallback;
import app.prefs2.Prefs;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {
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

    /** The tracker that MotionApplication installs counts a shown ad by type, network, slot and price. */
    @Test
    public void shownAdIsCountedOnTheServer() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        AdManager.Holder.INSTANCE.adConfig = new AdGlobalConfig();
        AdManager.Holder.INSTANCE.adConfig.gdtAppId = "gdt_app";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAd[] loaded = new BaseAd[1];
        LoadAdParam param = new LoadAdParam(activity, 2, "interstitial", "back_interstitial", "C", "gdt_interstitial", true);
        param.cpm = 450;
        AdConstants.INSTANCE.loadAd(param, new AuthCallback() {
            @Override
            public void onResult(BaseAd ad) {
                loaded[0] = ad;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((InterstitialAdWrapper) loaded[0]).showAd(activity);

        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            for (Map<String, String> stat : server.stats) {
                if ("hierarchy".equals(stat.get("type"))
                        && stat.get("action").matches("interstitial_gdt_.*_450_(direct|cache)_show")) {
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no show count in " + server.stats);
    }
}
