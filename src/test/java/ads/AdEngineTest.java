package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.talrobex.ad.cache.AdCacheManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adconfig.AdItem;
import ads.adapter.LoadAdParam;
import ads.core.AdConfigManager;
import ads.core.BaseAd;
import adsdk.AdManager;
import app.core.AppGlobals;
import loader.AdLoader;
import standin.StandInServer;

/** The ad config comes from the server stand-in; the engine loads through the waterfall; the cache serves first. */
@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {
    private static StandInServer server;
    private final AdConfigManager config = AdConfigManager.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // The old ad system: positions load through AdCacheManager and keep a cache.
        server.state.put("ad.adExtraConfig", "{\"use_new_ad_system\":0,\"common_effective_time\":1800,\"splash_effective_time\":1800,"
                + "\"sdk_config\":{\"uiKey\":\"standin_csj_app\",\"gdtAppId\":\"standin_gdt_app\",\"bdAppsId\":\"standin_bd_app\",\"appId\":\"standin_ks_app\","
                + "\"ksAppKey\":\"standin_ks_key\",\"appKey\":\"standin_torch_key\",\"appName\":\"StandIn\"}}");
        System.setProperty("apiBase", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("apiBase");
        server.stop();
    }

    @Before
    public void fetchConfig() {
        config.logAdBatches(config.buildConfigTasks(true));
        config.initialized = true;
        AdCacheManager.Holder.instance.cacheMap.clear();
    }

    private static AdItem slot(int sdk, String id, int cpm) throws Exception {
        return new AdItem(new JSONObject().put("sdk", sdk).put("id", id).put("cpm", cpm).put("group", "C"));
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void configModulesReachTheManagerAndStartTheSdks() {
        assertNotNull(AdManager.Holder.INSTANCE.adConfig);
        assertEquals("standin_gdt_app", AdManager.Holder.INSTANCE.adConfig.gdtAppId);
        assertEquals("interstitial", config.getAdPosition("back_interstitial").getMainItem().getType());
        assertEquals(2, config.adTypeMap.get("splash").size());
        assertNotNull(config.biddingAdConfig.adTypes.getAdTypeItems("splash"));
        assertTrue(server.received.contains("adExtraConfig"));
    }

    /** The first group fails (no slot id): the next group loads, its higher price wins, the other is cached. */
    @Test
    public void waterfallFallsThroughAndTheHigherPriceWins() throws Exception {
        List<List<AdItem>> groups = new ArrayList<>();
        groups.add(List.of(slot(2, "", 900)));
        groups.add(List.of(slot(2, "gdt_feed_a", 200), slot(4, "4000009", 400)));
        List<BaseAd> loaded = new ArrayList<>();
        boolean[] failed = {false};
        AdLoader.Builder builder = new AdLoader.Builder();
        builder.configs = groups;
        builder.context = AppGlobals.context;
        builder.type = "feed";
        builder.eventId = "test";
        builder.adPos = "home_feed";
        builder.foreground = true;
        builder.callback = new AdLoader.Callback() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        };
        builder.build().load();
        idle();

        assertEquals(1, loaded.size());
        assertEquals(4, loaded.get(0).sdk);
        assertEquals(400, loaded.get(0).cpm);
        assertEquals(200, AdCacheManager.Holder.instance.cacheMap.get("feed").get(0).cpm);
        assertTrue(!failed[0]);
    }

    /** A position that uses its cache directly gets the cached ad with no new load. */
    @Test
    public void cachedAdIsUsedBeforeANewLoad() throws Exception {
        List<BaseAd> loaded = new ArrayList<>();
        AdLoader.Builder builder = new AdLoader.Builder();
        builder.configs = List.of(List.of(slot(2, "gdt_interstitial_a", 450)));
        builder.context = AppGlobals.context;
        builder.type = "interstitial";
        builder.eventId = "bg";
        builder.foreground = false;
        builder.build().load();
        idle();
        List<BaseAd> cache = AdCacheManager.Holder.instance.cacheMap.get("interstitial");
        BaseAd cached = cache.get(0);
        int cachedCount = cache.size();

        int before = server.received.size();
        BaseAd ad = AdCacheManager.Holder.instance.getAdSyncPrimary("evt", null,
                config.getAdPosition("back_interstitial"), AppGlobals.context, false, null, "back_interstitial");
        assertSame(cached, ad);
        assertEquals("back_interstitial", ad.adPos);
        assertEquals(cachedCount - 1, cache.size());
        assertEquals(before, server.received.size());
    }

    /** A bidding ad goes into the cache ahead of a waterfall one of the same cpm. */
    @Test
    public void biddingAdIsCachedAheadOfAWaterfallOneOfTheSameCpm() throws Exception {
        LoadAdParam plain = new LoadAdParam(AppGlobals.context, 2, "feed", "home_feed", "C", "gdt_feed_a", false);
        plain.cpm = 5000;
        LoadAdParam bid = new LoadAdParam(AppGlobals.context, 3, "feed", "home_feed", "bidding", "bd_feed", false);
        bid.cpm = 5000;
        BaseAd plainAd = new BaseAd(plain) {};
        BaseAd bidAd = new BaseAd(bid) {};
        Thread caching = new Thread(() -> {
            AdCacheManager.Holder.instance.saveCache("test", plainAd, "feed", false);
            AdCacheManager.Holder.instance.saveCache("test", bidAd, "feed", false);
        });
        caching.setDaemon(true);
        caching.start();
        caching.join(10000);
        assertFalse("caching hangs", caching.isAlive());
        assertSame(bidAd, AdCacheManager.Holder.instance.cacheMap.get("feed").get(0));
    }
}
