package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adconfig.AdGlobalConfig;
import ads.adapter.LoadAdParam;
import ads.core.BaseAd;
import adsdk.AdManager;
import app.ads.AdConstants;
import app.ads.FeedAdWrapper;
import app.ads.FullScreenVideoAdData;
import app.ads.InterstitialAdWrapper;
import app.ads.RewardAdWrapper;
import app.ads.SplashAdData;
import app.auth.AuthCallback;

/** An ad of each type loads through the network loaders on the SDK stand-ins, shows and reports. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTest {
    private Activity activity;

    /** What reached the ad's listener. */
    static final class Recorder extends AdListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShow(BaseAd adData) {
            calls.add("shown");
        }

        @Override
        public void onAdClick(BaseAd adData) {
            calls.add("clicked");
        }

        @Override
        public void onAdReward(BaseAd adData) {
            calls.add("rewarded");
        }

        @Override
        public void onAdClose(BaseAd adData) {
            calls.add("closed");
        }
    }

    static final class Result implements AuthCallback {
        BaseAd ad;
        String error;

        @Override
        public void onResult(BaseAd ad) {
            this.ad = ad;
        }

        @Override
        public void onFailed(int code, String msg) {
            error = code + " " + msg;
        }
    }

    @Before
    public void setUp() {
        AdGlobalConfig config = new AdGlobalConfig();
        config.uiKey = "csj_app";
        config.gdtAppId = "gdt_app";
        config.bdAppsId = "bd_app";
        config.appId = "ks_app";
        config.ksAppKey = "ks_key";
        AdManager.Holder.INSTANCE.adConfig = config;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CSJ starts on the main thread (as at app start) before its first load.
        AdManager.Holder.INSTANCE.initSdk(1);
        idle(Duration.ofMillis(100));
    }

    private BaseAd load(int sdk, String type, String slot) {
        Result result = new Result();
        LoadAdParam param = new LoadAdParam(activity, sdk, type, "test_pos", "C", slot, false);
        param.cpm = 300;
        AdConstants.INSTANCE.loadAd(param, result);
        idle(Duration.ofSeconds(1));
        assertNotNull("load failed: " + result.error, result.ad);
        return result.ad;
    }

    private static void idle(Duration d) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The view that takes the ad's taps. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Recorder listen(BaseAd ad) {
        Recorder recorder = new Recorder();
        ad.setListener(recorder);
        return recorder;
    }

    @Test
    public void splashShowsInItsContainer() {
        SplashAdData ad = (SplashAdData) load(1, "splash", "csj_splash");
        Recorder recorder = listen(ad);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.renderInto(activity, container);
        idle(Duration.ofMillis(100));
        assertTrue(container.getChildCount() > 0);
        assertEquals("shown", recorder.calls.get(0));
    }

    @Test
    public void feedRendersAndReportsItsClick() {
        FeedAdWrapper ad = (FeedAdWrapper) load(4, "feed", "4000001");
        Recorder recorder = listen(ad);
        ad.renderView(activity);
        idle(Duration.ofMillis(100));
        View view = ad.getView();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(view);
        idle(Duration.ofMillis(100));
        clickable(view).performClick();
        idle(Duration.ofMillis(100));
        assertEquals(List.of("shown", "clicked"), recorder.calls);
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        InterstitialAdWrapper ad = (InterstitialAdWrapper) load(2, "interstitial", "gdt_interstitial");
        Recorder recorder = listen(ad);
        ad.showAd(activity);
        idle(Duration.ofMillis(100));
        assertEquals("shown", recorder.calls.get(0));
    }

    @Test
    public void fullScreenVideoPlaysToItsEnd() {
        FullScreenVideoAdData ad = (FullScreenVideoAdData) load(1, "full_screen_video_ad", "csj_fullscreen");
        Recorder recorder = listen(ad);
        ad.showAd(activity);
        idle(Duration.ofSeconds(6));
        assertEquals("shown", recorder.calls.get(0));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        RewardAdWrapper ad = (RewardAdWrapper) load(3, "reward_video", "bd_reward");
        Recorder recorder = listen(ad);
        ad.showAd(activity);
        idle(Duration.ofSeconds(6));
        assertEquals("shown", recorder.calls.get(0));
        assertTrue(recorder.calls.toString(), recorder.calls.contains("rewarded"));
    }

    /** A bidding ad that lost the compare is told so with the reason its wrapper maps (outbid: 203). */
    @Test
    public void lostBidNotifiesTheNetwork() {
        Result result = new Result();
        AdConstants.INSTANCE.loadAd(new LoadAdParam(activity, 3, "splash", "test_pos", "bidding", "bd_splash", false), result);
        idle(Duration.ofSeconds(1));
        BaseAd ad = result.ad;
        ad.onBidResult(ad.cpm + 100);
        assertTrue(ShadowLog.getLogsForTag("StandInAds").stream().anyMatch(l -> l.msg.contains("bd_splash loss, reason 203")));
    }

    /** A slot with no id fails through the loader's error path. */
    @Test
    public void loadWithoutSlotIdFails() {
        Result result = new Result();
        AdConstants.INSTANCE.loadAd(new LoadAdParam(activity, 2, "interstitial", "test_pos", "C", "", false), result);
        idle(Duration.ofSeconds(1));
        assertEquals(null, result.ad);
        assertNotNull(result.error);
    }
}
