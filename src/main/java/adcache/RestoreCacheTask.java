package adcache;

import com.talrobex.ad.cache.AdCacheManager;

import java.util.List;

import ads.core.BaseAd;

/** Puts the cached ads that lost to a higher cpm back into the cache of their type. */
public final class RestoreCacheTask implements Runnable {
    private final AdCacheManager manager;
    private final List<BaseAd> ads;
    private final String eventId;

    public RestoreCacheTask(AdCacheManager manager, List<BaseAd> ads, String eventId) {
        this.manager = manager;
        this.ads = ads;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        for (BaseAd ad : ads) {
            manager.saveCache(eventId, ad, ad.adTypeName, false);
        }
    }
}
