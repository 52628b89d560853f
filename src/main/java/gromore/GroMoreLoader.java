package gromore;

import android.content.Context;

import com.talrobex.ad.cache.AdCacheManager;

/** Preloads an ad type into the cache when GroMore (sdk 100) mediates the loads. */
public final class GroMoreLoader {
    private GroMoreLoader() {
    }

    public static void preload(String eventId, String adType, Context context, boolean foreground) {
        AdCacheManager.Holder.instance.cacheAd2(eventId, null, adType);
    }
}
