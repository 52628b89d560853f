/*
 * Keeps an in-memory cache of loaded ads per ad type and decides, for each request, whether to
 * serve a cached ad, load a fresh one, or compare both. getAdConfigs picks the config groups to
 * load, by user tier and by group; cacheAd2 loads in the background and requestForeground loads in
 * the foreground, blocking on a latch until the loader reports. consumeCache2 and
 * consumeCacheForTypes take ads out of cacheMap. saveCache puts ads back in descending cpm order.
 * preferHigherCpmCache weighs a cached ad against a fresh load and returns the loser to the cache.
 * Callers pass AdFilter chains that narrow which sdks, cpms and groups are acceptable.
 */
package com.talrobex.ad.cache;

import welvinex.WelviNexManager;

import adcache.RestoreCacheTask;
import adconfig.AdConfig;
import adconfig.AdConfig.AdConfigItem;
import adconfig.AdItem;
import adconfig.AdItemSorter;
import ads.core.AdConfigManager;
import adcore.AdSwitchConfig;
import ads.core.BaseAd;
import loader.AdLoader;
import adsdk.AdManager;
import app.core.AppGlobals;
import app.channel.ChannelNames;
import app.sdk.SdkHelper;
import gromore.GroMoreLoader;
import app.ad.cache2.SdkUtils;
import logging.Logger;
import app.prefs2.Prefs;
import app.concurrent.UiThreads;
import util.MapBuilders;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告缓存管理：前台请求广告、后台缓存广告、读取与维护各类型的广告缓存。
 */
public final class AdCacheManager {

    /**
     * Starts a background load for one ad type, with adStore as the event id and removed as the
     * type. It takes the non-foreground configs from getAdConfigs and drops every item the filter
     * rejects by cpm or by sdk. It also drops groups left empty, so the loader never gets an empty
     * group. It then builds a non-foreground AdLoader with an empty adPos and no callback, so this
     * method never receives the loaded ads.
     */
    @WorkerThread
    public final void cacheAd2(String adStore, AdFilter filter, String removed) {
        // A null filter also takes this branch, since instanceof is false for null.
        if (!(filter instanceof RootFilter)) {
            WelviNexManager.INSTANCE.getDisabledSource();
            Logger.log("ad_cache", adStore + "-----------!!!!cacheAd() shield ad :" + null);
        }
        // In background mode getAdConfigs skips the group-letter selection and sorting that
        // foreground requests get, so these are the tier's full group lists.
        List<List<AdItem>> adConfigs = getAdConfigs(adStore, removed, false, filter);
        Logger.log("ad_cache", adStore + ": 获取后台请求的配置，filter is null? " + (filter == null));
        // filter 过滤掉不必要的配置
        if (filter != null) {
            // Each inner list is copied before removal because, in background mode, getAdConfigs
            // can hand back the very lists held in the config manager's type maps; removing from
            // them would change the shared configuration.
            List<List<AdItem>> filteredConfigs = new ArrayList<>(adConfigs.size());
            for (List<AdItem> config : adConfigs) {
                filteredConfigs.add(new ArrayList<>(config));
            }
            Iterator<List<AdItem>> it2 = filteredConfigs.iterator();
            while (it2.hasNext()) {
                List<AdItem> it1 = it2.next();
                Iterator<AdItem> it = it1
                        .iterator();
                while (it.hasNext()) {
                    AdItem next = it.next();
                    // Here an item must pass both cpm and sdk; requestForeground checks only sdk
                    // before loading and leaves cpm for after the ad arrives.
                    boolean acceptsCpm = filter.acceptsCpm(next.cpm) && filter.acceptsSdk(next.sdk);
                    if (!acceptsCpm) {
                        Logger.log("ad_cache", adStore + ": 后台请求过滤器 filter config, sdk: " + next.sdk + ", cpm: " + next.cpm);
                        it.remove();
                    }
                }
                if (it1.isEmpty()) {
                    it2.remove();
                }
            }
            adConfigs = filteredConfigs;
        }
        boolean sampled = AdConfigManager.InstanceHolder.instance.isSampled();
        boolean junkUser = MapBuilders.isJunkUser();
        Logger.log("ad_cache", adStore+": " + "开始缓存: " + removed + ", group size = " + adConfigs.size());
        Logger.log("ad_cache", adStore+": " + "xxxx 开启垃圾用户过滤:" + sampled+"  是否是垃圾用户:"+junkUser);
        AdLoader.Builder fBuilder = new AdLoader.Builder();
        fBuilder.configs = adConfigs;
        fBuilder.context = AppGlobals.context;
        fBuilder.type = removed;
        fBuilder.eventId = adStore;
        fBuilder.filter = filter;
        fBuilder.adPos = "";
        fBuilder.foreground = false;
        // Junk-user filtering is on only when both checks hold: the sampling switch is set and the
        // user is flagged junk.
        fBuilder.filterJunkUser =  sampled && junkUser ;
        fBuilder.build().load();
    }

    /**
     * Refills a type's cache when it is empty, only while the check-cache switch is on. With a
     * missing or empty list it preloads through GroMoreLoader when both that SDK and caching are
     * enabled, and otherwise starts cacheAd2 with no filter. A non-empty list is left alone even
     * if all its ads have expired, since availability is not checked here.
     */
    @WorkerThread
    public final void checkCache(String placementId, String ad_type) {
        // 未开启缓存检查时直接返回
        AdConfigManager manager = AdConfigManager.InstanceHolder.instance;
        AdSwitchConfig switchConfig = manager.switchConfig;
        // A missing switch config counts as disabled, so no refill happens before the config
        // arrives.
        if (switchConfig == null || !switchConfig.checkCacheEnabled) {
            return;
        }
        // Keyed by the ad type name, the same key saveCache and consumeCache2 use.
        CopyOnWriteArrayList<BaseAd> caches = cacheMap.get(ad_type);
        if (SdkHelper.isEmptyCollection(caches)) {
            // 没有缓存，立即加载广告
            if (SdkUtils.isEnabled() && manager.isCacheEnabled()) {
                GroMoreLoader.preload(placementId, ad_type, AppGlobals.context, false);
            } else {
                cacheAd2(placementId, null, ad_type);
            }
        } else {
            // 已有缓存，不管
            Logger.log("ad_cache", placementId + ": 检查缓存 " + ad_type + "缓存数量" + caches.size());
        }
    }

    /**
     * Maps an ad type name to its cached ads. saveCache inserts each ad so the list stays sorted
     * by cpm, highest first, which lets readers take the first acceptable element as the best one.
     * CopyOnWriteArrayList lets consumeCache2 remove entries while iterating, because its
     * iterators walk a snapshot.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<BaseAd>> cacheMap = new ConcurrentHashMap<>();


    /**
     * Gets one ad for a position whose main config item gives the type. Single-ad mode clears that
     * type's cache and loads in the foreground. z forces a fresh foreground load. Otherwise the
     * best direct-use cached ad is taken, weighed against a fresh load, and the type's refill is
     * checked; a fresh load is the fallback when no cache exists. Every path reports what it
     * returns. The result is null when the main item is missing or nothing loads.
     */
    @Nullable
    @WorkerThread
    public final BaseAd getAdSyncPrimary(String placementId, @Nullable AdFilter filter, @NonNull AdConfig adConfig, Context context, boolean z, String pType, String p6) {
        AdConfigItem item = adConfig.getMainItem();
        if (item == null) {
            return null;
        }

        WelviNexManager.INSTANCE.getDisabledSource();
        Logger.log("ad_cache", placementId + "-----------!!!getAdSync1 shield ad :" + null);

        String type = item.getType();
        if (this.shouldLoadSingleAd(type)) {
            // Replacing the list discards every cached ad of this type before a single ad is
            // loaded.
            cacheMap.put(type, new CopyOnWriteArrayList<>());
            // loadAll is false, so the loader's completion does not trigger checkCache on this
            // path.
            BaseAd ad = this.requestForeground(placementId, filter, context, type, false, false, -1, pType, p6);
            this.reportObtained(ad, placementId);
            return ad;
        }

        if (z) {
            Logger.log("ad_cache", placementId + ": 本次不实用缓存, 按" + item.getType() + "去加载");
            // Not the single-ad path: loadAll is true, cacheMaxFirst is false and -1 is passed as
            // the existing cached cpm, since no cached ad is being compared.
            BaseAd baseAd = this.requestForeground(placementId, filter, context, item.getType(), true, false, -1, pType, p6);
            this.reportObtained(baseAd, placementId);
            return baseAd;
        }

        // The direct-use lookup is keyed by p6, the position name. placementId only labels logs
        // and becomes the taken ad's event id; consumeCache2 also stamps p6 as its adPos.
        BaseAd consumeCache = directUseCache(p6, filter, placementId);
        if (null == consumeCache) {
            Logger.log("ad_cache", placementId + ": 全部没有缓存 按" + item.getType() + "去加载");
            BaseAd baseAd = requestForeground(placementId, filter, context, item.getType(), true, false, -1, pType, p6);
            this.reportObtained(baseAd, placementId);
            return baseAd;
        } else {
            Logger.log("ad_cache", placementId + ": 首次取得缓存 " + consumeCache.adTypeName + " source: " + ChannelNames.resolveChannel(consumeCache.sdk, consumeCache.groupKey) + " cpm:" + consumeCache.cpm);
        }

        // consumeCache is non-null here, which preferHigherCpmCache needs because it reads its cpm
        // and type.
        BaseAd preferHigherCpmCache = preferHigherCpmCache(consumeCache, placementId, filter, context, item.getType(), p6);
        // The refill check uses the returned ad's own type, which can differ from the main item's
        // type when the ad came from another item of the position.
        checkCache(placementId, preferHigherCpmCache.adTypeName);
        // Direct is cleared on whatever preferHigherCpmCache returned, including a freshly loaded
        // winner it had marked direct, and the position name is stamped on it.
        preferHigherCpmCache.direct = false;
        preferHigherCpmCache.adPos = p6;
        this.reportObtained(preferHigherCpmCache, placementId);
        return preferHigherCpmCache;
    }

    /**
     * Weighs a cached ad against a fresh load when the higher-value switch is on. First it loads
     * with cacheMaxFirst and the cached cpm, then takes a second cached ad. Of the two cached ads
     * the higher cpm is kept and the other saved back; for example, cached 50 and second 80 saves
     * 50 and keeps 80. The kept ad then meets the fresh one: the higher cpm wins. On a tie a
     * bidding ad beats a non-bidding one, otherwise the fresh ad wins. The loser is saved back.
     */
    public final BaseAd preferHigherCpmCache(BaseAd cache, String placementId, AdFilter filter, Context context, String p3, String p6) {
        AdSwitchConfig switchConfig = AdConfigManager.InstanceHolder.instance.switchConfig;
        boolean enable = switchConfig != null && switchConfig.loadHigherValueEnabled;
        // With the switch off or missing, the given cached ad is returned untouched and nothing is
        // loaded.
        if (!enable) {
            Logger.log("ad_cache", placementId + "没有开启，有缓存加载更高价值广告逻辑当前缓存信息：" );
            return cache;
        }
        Logger.log("ad_cache", placementId + "开启了，有缓存加载更高价值广告逻辑,当前缓存：" +
                cache.adTypeName + " id:"
                + cache.getPlacement() + " cpm:"
                + cache.cpm);
        // pType is null here; the held cache's cpm goes to the loader as existCacheMaxCpm, and
        // loadAll is true so completion triggers checkCache for p3.
        BaseAd baseAd = requestForeground(placementId, filter, context, p3, true, true, cache.cpm, null, p6);
        // The second cached ad is read after the load has finished, keyed by the position name p6
        // like the first lookup.
        BaseAd cache1 = directUseCache(p6, filter, placementId);
        if(cache1 != null){
            Logger.log("ad_cache", placementId + ": 再次取得缓存 " + cache1.adTypeName + " source: " + ChannelNames.resolveChannel(cache1.sdk, cache1.groupKey) + " cpm:" + cache1.cpm );
        }else{
            Logger.log("ad_cache", placementId + ": 再次取得缓存: NULL " );
        }
        if (cache1 != null) {
            int c1 = cache.cpm;
            int c2 = cache1.cpm;
            // 保留价值更高的一个，另一个放回缓存
            if (c1 > c2 || (c1 == c2 && cache1.bidding && !cache.bidding)) {
                BaseAd temp = cache;
                cache = cache1;
                cache1 = temp;
            }
            // The ad not kept goes back under its own type with a success event reported; after
            // this line cache holds the kept one.
            saveCache(placementId, cache, cache.adTypeName, true);
            cache = cache1;
        }
        // A failed fresh load leaves the kept cached ad as the answer; nothing more is saved and
        // compared stays unset.
        if (baseAd == null) {
            Logger.log("ad_cache", placementId + "开启了，有缓存加载更高价值广告逻辑,加载失败用当前缓存：" +
                    cache.adTypeName + " id:"
                    + cache.getPlacement() + " cpm:"
                    + cache.cpm);
            return cache;
        }
        Logger.log("ad_cache", placementId + "开启了，有缓存加载更高价值广告逻辑，加载结果：" +
                baseAd.adTypeName + " id:"
                + baseAd.getPlacement() + " cpm:"
                + baseAd.cpm);
        int c1 = cache.cpm;
        int c2 = baseAd.cpm;
        // Cached wins on cpm: after the swap baseAd holds the winner to return and cache holds the
        // fresh ad to save back, so later lines always return baseAd and save cache.
        if (c1 > c2) {
            cache.direct = false;
            AdManager.Holder.INSTANCE.adCallback.logEvent("cache_compare", "cache_win");
            BaseAd temp = cache;
            cache = baseAd;
            baseAd = temp;
        } else if(c1 == c2){
            // Tie: a fresh bidding ad beats a cached non-bidding one and keeps the direct mark.
            if(baseAd.bidding && !cache.bidding){
                baseAd.direct = true;
                AdManager.Holder.INSTANCE.adCallback.logEvent("cache_compare", "direct_win");
            }else{
                // Tie: a cached bidding ad beats a fresh non-bidding one, so the roles swap as in
                // the cpm win above.
                if(cache.bidding && !baseAd.bidding){
                    cache.direct = false;
                    AdManager.Holder.INSTANCE.adCallback.logEvent("cache_compare", "cache_win");
                    BaseAd temp = cache;
                    cache = baseAd;
                    baseAd = temp;
                }else{
                    //都是bidding或者都是非bidding 取最新的
                    baseAd.direct = true;
                    AdManager.Holder.INSTANCE.adCallback.logEvent("cache_compare", "direct_win");
                }
            }
        }else{
            baseAd.direct = true;
            AdManager.Holder.INSTANCE.adCallback.logEvent("cache_compare", "direct_win");
        }


        Logger.log("ad_cache", placementId + "开启了，有缓存加载更高价值广告逻辑，选择结果：" +
                baseAd.adTypeName + " id:"
                + baseAd.getPlacement() + " cpm:"
                + baseAd.cpm);
        // The loser is stored under its own type.
        saveCache(placementId, cache, cache.adTypeName, true);
        // Set only on this path, where a cached and a fresh ad were actually compared.
        baseAd.compared = true;
        return baseAd;
    }

    /**
     * Returns null unless the position's config exists and allows direct cache use. Otherwise it
     * collects the distinct types of all the position's items and takes the best cached ad among
     * them. Here placementId is the position name and removed is the event id;
     * consumeCacheForTypes receives them in that order.
     */
    @Nullable
    public final BaseAd directUseCache(String placementId, AdFilter filter, String removed) {
        AdConfig adConfig = AdConfigManager.InstanceHolder.instance.getAdPosition(placementId);
        if (adConfig == null || !adConfig.isDirectUseCache()) {
            return null;
        }

        HashSet<String> eType = new HashSet<>();
        for (AdConfigItem item : adConfig.getItems()) {
            eType.add(item.getType());
        }
        Logger.log("ad_cache", removed + ": directUseCache, 检查ad " + adConfig + " type " + eType);
        // A position with no items has no types, so the lookup is skipped.
        return eType.isEmpty() ? null : consumeCacheForTypes(placementId,filter, removed, eType);
    }

    /**
     * Takes at most one acceptable ad from each type's cache, removing it, and returns the
     * greatest by BaseAd's natural ordering. The others are handed, with the event id, to
     * RestoreCacheTask run through UiThreads.execute2. For example, types splash and feed yielding
     * ads A and B: the one sorting first in reverse order is returned and the other goes to the
     * task. placementId is the position name, p6 the event id.
     */
    @Nullable
    public final BaseAd consumeCacheForTypes(String placementId, AdFilter filter, String p6, Set<String> typeF) {
        List<BaseAd> mcList = new ArrayList<>(typeF.size());
        for (String type : typeF) {
            // cacheByIterator is true, so each type yields the first ad in its cpm order that the
            // filter accepts, not only the list head.
            BaseAd ad = consumeCache2(p6, filter, type, true, placementId);
            if (ad != null) {
                mcList.add(ad);
            }
        }
        if (mcList.isEmpty()) {
            return null;
        }
        // The reverse of natural order relies on BaseAd being Comparable; the greatest element
        // ends up at index 0.
        Collections.sort(mcList, Collections.reverseOrder());
        BaseAd baseAd = mcList.remove(0);
        // The other ads taken here are no longer in cacheMap, so this task is the only thing
        // holding them.
        UiThreads.execute2(new RestoreCacheTask(this, mcList, p6));
        return baseAd;
    }

    /** Takes the best cached ad of these types that the query accepts. */
    @Nullable
    public final BaseAd directUseCacheByType(String posName, AdFilter query, String eventId, Set<String> types) {
        // posName fills the position-name slot and eventId the event-id slot.
        return consumeCacheForTypes(posName, query, eventId, types);
    }

    /** Takes a cached ad of one of the position's types (shield positions of AdBridgeLoader). */
    @Nullable
    public final BaseAd findCache(String eventId, AdFilter filter, String position, boolean unused, String posName) {
        // Types come from the position's config without the isDirectUseCache check that
        // directUseCache makes.
        Set<String> types = typesOf(position);
        // position selects the types while posName is stamped on the ad as adPos; the boolean
        // parameter is not read.
        return types.isEmpty() ? null : consumeCacheForTypes(posName, filter, eventId, types);
    }

    /** A cached ad of the position was used: its types' caches are checked (and refilled). */
    public final void markCacheUsed(String eventId, String position) {
        // checkCache does nothing unless the check-cache switch is on, and only refills types
        // whose list is empty.
        for (String type : typesOf(position)) {
            checkCache(eventId, type);
        }
    }

    /** The cached ad to show, weighed against a fresh load when the higher-value switch is on. */
    public final BaseAd prepareCachedAd(BaseAd cached, String eventId, AdFilter filter, Context context, String position, String posName) {
        // The fresh load asks for the cached ad's own type, and the position name goes in as p6
        // for the second cache lookup.
        return preferHigherCpmCache(cached, eventId, filter, context, cached.adTypeName, posName);
    }

    /**
     * Distinct item types of a position's config. A position without config gives an empty set,
     * which callers treat as no cache.
     */
    private static Set<String> typesOf(String position) {
        HashSet<String> types = new HashSet<>();
        AdConfig config = AdConfigManager.InstanceHolder.instance.getAdPosition(position);
        if (config != null) {
            for (AdConfigItem item : config.getItems()) {
                types.add(item.getType());
            }
        }
        return types;
    }

    /**
     * Gets one ad of a type the caller names, without a position's main item. Single-ad mode loads
     * directly. Otherwise the type's own cache is tried first and a fresh foreground load is the
     * fallback; a cached hit is weighed by preferHigherCpmCache and the type's refill is checked.
     * There is no forced-reload flag here. p6 is the page type and p7 the position name stamped on
     * the ad.
     */
    @WorkerThread
    @Nullable
    public final BaseAd getAdSyncSecondary(String placementId, @Nullable AdFilter filter, String removed, Context context, String p6, String p7) {

        WelviNexManager.INSTANCE.getDisabledSource();
        Logger.log("ad_cache", placementId + "-----------!!!!getAdSync2 shield ad :" + null);
        if (this.shouldLoadSingleAd(removed)) {
            cacheMap.put(removed, new CopyOnWriteArrayList<>());
            BaseAd baseAd = requestForeground(placementId, filter, context, removed, false, false, -1, p6, p7);
            this.reportObtained(baseAd, placementId);
            return baseAd;
        }

        // Only this one type's cache is read, taking the first ad in cpm order that the filter
        // accepts.
        BaseAd baseAd = consumeCache2(placementId, filter, removed, true, p7);
        if (baseAd == null) {
            BaseAd baseAd2 = requestForeground(placementId, filter, context, removed, true, false, -1, p6, p7);
            this.reportObtained(baseAd2, placementId);
            return baseAd2;
        } else {
            Logger.log("ad_cache", placementId + ": 使用缓存去展示 " + baseAd.adTypeName + " id:" + baseAd.getPlacement() + " cpm:" + baseAd.cpm);
        }
        Logger.log("ad_cache", placementId + ": 首次取得缓存 " + baseAd.adTypeName + " source: " + ChannelNames.resolveChannel(baseAd.sdk, baseAd.groupKey) + " cpm:" + baseAd.cpm);
        BaseAd preferHigherCpmCache = preferHigherCpmCache(baseAd, placementId, filter, context, removed, p7);
        // The refill check uses the requested type, even when preferHigherCpmCache returned an ad
        // of another type from the position's direct-use lookup.
        checkCache(placementId, removed);
        this.reportObtained(preferHigherCpmCache, placementId);

        return preferHigherCpmCache;
    }



    /**
     * Removes and returns one cached ad of a type, stamping it with the event id (placementId) and
     * posName. First it purges null and unavailable ads and reports each expiry. With no filter
     * the head, the highest cpm, is taken. With a filter, either the first ad passing both cpm and
     * sdk is taken (cacheByIterator), or the head only if it passes. The result is null on an
     * empty list, no match or an exception.
     */
    @Nullable
    @WorkerThread
    public final BaseAd consumeCache2(String placementId, AdFilter filter, String type,boolean cacheByIterator,String posName) {
        if (!(filter instanceof RootFilter)) {
            WelviNexManager.INSTANCE.getDisabledSource();
            Logger.log("ad_cache", placementId + "-----------!!!!consumeCache() shield ad :" + null);
        }

        Logger.log("ad_cache", placementId+": 开始读缓存type " + type +",findCacheByIterator:"+cacheByIterator);
        CopyOnWriteArrayList<BaseAd> caches = cacheMap.get(type);
        if (SdkHelper.isEmptyCollection(caches)) {
            return null;
        }
        Logger.log("ad_cache", placementId+": 缓存list " + caches);
        // Iterating a CopyOnWriteArrayList walks a snapshot, so the removals below do not break
        // the loop.
        for (BaseAd ad : caches) {
            if (ad != null) {
                if (ad.isAvailable()) {
                } else {
                    // Ads with sdk 100 are logged as GroMore and reported through logEvent with
                    // the channel from resolveChannel. Others go through reportEventWithParams
                    // with the expired cpm and both event ids, with a bidding suffix when the ad
                    // is bidding.
                    if (ad.sdk == 100) {
                        String expired = "缓存已过期 " + ad.adTypeName + " " + ad.getPlacement();
                                                Logger.log("ad_log", String.format("%s, %s", "gromore", expired));
                        AdManager.Holder.INSTANCE.adCallback.logEvent("hierarchy", String.format(Locale.getDefault(), "%s_%s_%d_expire_gm", ad.adTypeName, ChannelNames.resolveChannel(ad.sdk, ad.groupKey), ad.cpm));
                    } else {
                        Logger.log("ad_cache", "缓存已过期 " + ad.adTypeName + " " + ad.getPlacement());
                        HashMap<String, String> exArgs = new HashMap<>();
                        exArgs.put("ex_ary[event_id]", placementId);
                        exArgs.put("ex_ary[expired_cpm]", String.valueOf(ad.cpm));
                        exArgs.put("ex_ary[expired_event_id]", ad.eventId);
                        AdManager.Holder.INSTANCE.reportEventWithParams("hierarchy", String.format(Locale.getDefault(), ad.bidding ? "%s_%s_%d_expire_bidding" : "%s_%s_%d_expire", ad.adTypeName, ChannelNames.getChannelName(ad.sdk), ad.cpm), exArgs);
                        Logger.log("ad_cache", placementId + ": 缓存过期: eventId: " + ad.eventId + ", type: " + ad.adTypeName + ", source: " + ChannelNames.resolveChannel(ad.sdk, ad.groupKey));
                    }
                    // remove(Object) drops the first equal entry in the live list.
                    caches.remove(ad);
                }
            } else {
                caches.remove(ad);
            }
        }
        // Checked again because the purge can empty the list.
        if (!SdkHelper.isEmptyCollection(caches)) {
            try {
                if (filter != null) {
                    BaseAd ad = null;
                    // As the list is sorted by cpm descending, the first ad passing both checks is
                    // the highest-cpm acceptable one.
                    if (cacheByIterator) {
                        for (BaseAd baseAd : caches) {
                            if (filter.acceptsCpm(baseAd.cpm)) {
                                if (filter.acceptsSdk(
                                        baseAd.sdk)) {
                                    ad = baseAd;
                                    break;
                                }
                                Logger.log("ad_cache", placementId + baseAd.getPlacement() + baseAd + "不满足filter sdk");
                            } else {
                                Logger.log("ad_cache", placementId + baseAd.getPlacement() + baseAd + "不满足filter cpm");
                            }
                        }

                        // Only a matched ad is removed and stamped; with no match the list is
                        // unchanged and null is returned.
                        if (ad != null) {
                            caches.remove(ad);
                            ad.eventId=placementId;
                            ad.adPos = posName;

                            Logger.log("ad_cache", placementId + ": 返回" + ad.getPlacement());
                        }
                        return ad;
                    }

                    // Head-only mode: if the head is rejected, null is returned even when a later,
                    // lower-cpm ad would pass.
                    BaseAd ad2 = caches.get(0);
                    if(filter.acceptsCpm(ad2.cpm) && filter.acceptsSdk(
                            ad2.sdk))
                    {
                        caches.remove(0);
                        Logger.log("ad_cache", placementId + ": 返回" + ad2.getPlacement());
                        ad2.eventId=placementId;
                        ad2.adPos = posName;
                        return ad2;
                    }else{
                        Logger.log("ad_cache", placementId + ": 不满足filter" );
                        return null;
                    }



                }

                // Without a filter the head, the highest-cpm ad, is taken.
                BaseAd ad = caches.remove(0);
                Logger.log("ad_cache", placementId+": 没有filter 返回" + ad.getPlacement());
                ad.eventId=placementId;
                ad.adPos = posName;
                return ad;


            } catch (Exception e) {
                // Any exception here, such as an index error if another thread emptied the list
                // after the check, is printed and the method falls through to return null.
                e.printStackTrace();
            }
        } else {
            Logger.log("ad_cache", placementId+": 缓存已空" );
        }
        return null;
    }


    /**
     * True when the type is splash and the splash effective time is 0, or when the common
     * effective time is 0 for any type. For example, splash 0 and common 300 is true only for
     * splash; common 0 is true for every type. Callers then skip the cache and load one ad.
     */
    public final boolean shouldLoadSingleAd(String type) {
        long splashEffectiveTime = AdConfigManager.InstanceHolder.instance.getSplashEffectiveTime();
        long commonEffectiveTime = AdConfigManager.InstanceHolder.instance.getCommonEffectiveTime();
        boolean shouldLoadSingle = ("splash".equals(type) && splashEffectiveTime == 0) || commonEffectiveTime == 0;
        Logger.log("ad_cache", "splashEffectiveTime = " + splashEffectiveTime + " commonEffectiveTime = " + commonEffectiveTime + (shouldLoadSingle ? " 缓存时间为0,只加载一个广告即可" : ""));
        return shouldLoadSingle;
    }

    /**
     * Loads one ad in the foreground and blocks the caller until the loader reports the first ad
     * or a failure. Configs are filtered by sdk only, and cpm is checked once the ad arrives. An
     * accepted ad is returned marked direct; one the filter rejects is saved to the cache and null
     * returned. With loadAll the loader's completion triggers checkCache. A null context or an
     * interruption gives null.
     */
    @Nullable
    public final BaseAd requestForeground(String posUid, AdFilter filter, Context context, String type, boolean loadAll, boolean cacheMaxFirst, int existCacheAdMaxCpm, String pType, String p6) {
        List<List<AdItem>> adConfigs = getAdConfigs(posUid, type, true, filter);
        Logger.log("ad_cache", posUid + ": 获取前台请求的配置，filter is null? " + (filter == null) +" 组数"+ adConfigs.size());
        // filter 过滤 配置，只保留sdk匹配的配置
        if (filter != null) {
            List<List<AdItem>> filteredConfigs = new ArrayList<>(adConfigs.size());
            for (List<AdItem> config : adConfigs) {
                filteredConfigs.add(new ArrayList<>(config));
            }
            Iterator<List<AdItem>> it2 = filteredConfigs.iterator();
            while (it2.hasNext()) {
                List<AdItem> it1 = it2.next();
                Iterator<AdItem> it = it1
                        .iterator();
                while (it.hasNext()) {
                    AdItem next = it.next();
                    boolean acceptsCpm = filter.acceptsSdk(
                            next.sdk);
                    if (!acceptsCpm) {
                        Logger.log("ad_cache", posUid + ": 前台请求过滤器 filter config, sdk: " + next.sdk + ", cpm: " + next.cpm);
                        it.remove();
                    }
                }
                if (it1.isEmpty()) {
                    it2.remove();
                }
            }
            adConfigs = filteredConfigs;
        }
        // Count 1: whichever of the first onAdLoaded or onFailed comes first releases the waiting
        // thread.
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand its result back, since captured
        // locals must be effectively final.
        final BaseAd[] result = {null};
        boolean sampled = AdConfigManager.InstanceHolder.instance.isSampled();
        boolean junkUser = MapBuilders.isJunkUser();
        Logger.log("ad_cache", posUid + ": 开始请求前台广告, type: " + type + ", group size: " + adConfigs.size(), "existCacheAdLookForMaxCpm:" + cacheMaxFirst);
        Logger.log("ad_cache", posUid + ": 开启垃圾用户过滤:" + sampled+"  是否是垃圾用户:"+junkUser);

        // A null context returns before any loader is built, after the configs were fetched.
        if (context == null) {
            return null;
        }
        AdLoader.Builder fBuilder = new AdLoader.Builder();
        fBuilder.configs = adConfigs;
        fBuilder.context = context;
        fBuilder.type = type;
        fBuilder.eventId = posUid;
        fBuilder.foreground = true;
        fBuilder.adPos = p6;
        fBuilder.filter = filter;
        fBuilder.existCacheMaxCpm = existCacheAdMaxCpm;
        fBuilder.filterJunkUser = sampled&&junkUser;
        fBuilder.existCacheAdLookForMaxCpm = cacheMaxFirst;
        fBuilder.pageType = pType;
        fBuilder.callback = new AdLoader.Callback() {
            @Override
            public final void onAdLoaded(BaseAd ad) {
                // Once released, later loaded ads are ignored, so the first ad delivered is the
                // one returned.
                if (latch.getCount() <= 0) {
                    return;
                }
                result[0] = ad;
                latch.countDown();
            }

            @Override
            public final void onComplete() {
                // onComplete may run after await has already returned; the refill check then
                // happens in the background of this call.
                if (loadAll) {
                    Logger.log("ad_cache", posUid+": checkCache");
                    checkCache(posUid, type);
                }
            }

            @Override
            public final void onFailed() {
                // A failure releases the wait with result still null. Calling countDown on a latch
                // already at zero has no effect, so a failure after an ad changes nothing.
                latch.countDown();
            }
        };
        fBuilder.build().load();
        try {
            // await has no timeout, so the loader must call onAdLoaded or onFailed; this wait is
            // why the method belongs on a worker thread.
            latch.await();
            BaseAd ad = result[0];
            if (ad != null) {
                // A cpm or sdk the filter rejects does not discard the ad: it is saved under the
                // requested type, with a success event, for a later request.
                if (filter != null && (!filter.acceptsCpm(ad.cpm) || !filter.acceptsSdk(
                        ad.sdk))) {
                    saveCache(posUid, ad, type, true);
                    return null;
                }
                // direct marks the ad as freshly loaded rather than taken from the cache.
                ad.direct = true;
            }

            return ad;
        } catch (InterruptedException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Inserts an ad into the cache list for type p3. A null ad or empty type does nothing. A
     * bidding ad below the type's cpm threshold is dropped. The threshold comes from the gold
     * extras when the show limit is reached, else the new-user extras within the time limit, else
     * the general extras; it is 0 before initialization. p6 chooses whether a success event is
     * reported. The list is created on first use, otherwise filled by binary search.
     */
    public final void saveCache(String placementId,BaseAd ad, String p3, boolean p6) {
        AdConfigManager config;
        if (ad != null && !TextUtils.isEmpty(p3)) {
            Logger.log("ad_cache", placementId + ": 尝试缓存一个广告: " + p3 + "cpm: " + ad.cpm + "，是bidding？" + ad.bidding);
            // Non-bidding ads skip the threshold and are always cached.
            if(ad.bidding){
                int minCpm = 0;
                config = AdConfigManager.InstanceHolder.instance;
                if(config.initialized) {
                    if(config.goldLimitExtras != null && config.isShowLimitReached(p3)) {
                        minCpm = config.goldLimitExtras.getCacheThresholdCpm(p3);

                    }else if(config.newUserLimitExtras != null && config.isWithinTimeLimit()) {
                        minCpm = config.newUserLimitExtras.getCacheThresholdCpm(p3);

                    }else if(config.adTypeExtras != null) {
                        minCpm = config.adTypeExtras.getCacheThresholdCpm(p3);
                    }

                }
                Logger.log("ad_cache", placementId + " :"  + p3 + " 缓存的最小cpm: " + minCpm);

                // For example, a threshold of 30 drops a bidding ad at cpm 25 and keeps one at cpm
                // 30.
                if(ad.cpm < minCpm){
                    Logger.log("ad_cache", placementId+": "+p3+placementId + ": cpm比配置的阈值小，不缓存, cpm: "+ad.cpm );
                    return;
                }
            }

            if(p6) {
                // GroMore ads report with p3 as the type through logEvent. Others report with the
                // ad's own type name, its event id and its adPos through reportEvent.
                if (ad.sdk == 100) {
                    String format = String.format(Locale.getDefault(), "%s_%s_%d_suc_gm", p3, ChannelNames.resolveChannel(ad.sdk, ad.groupKey), ad.cpm);
                    AdManager.Holder.INSTANCE.adCallback.logEvent("hierarchy", format);
                } else {
                    String format = String.format(Locale.getDefault(), ad.bidding ? "%s_%s_%d_suc_bidding" : "%s_%s_%d_suc", ad.adTypeName, ChannelNames.getChannelName(ad.sdk), ad.cpm);
                    HashMap<String, String> k = new HashMap<>();
                    k.put("ex_ary[event_id]", placementId);
                    k.put("ex_ary[ad_pos]", ad.adPos);
                    Logger.log("ad_cache", placementId +": 缓存一个广告: " + ad.adTypeName + ", " + ChannelNames.resolveChannel(ad.sdk, ad.groupKey) + ", " + ad.cpm + ", eventId: " +ad.eventId);
                    AdManager.Holder.INSTANCE.adCallback.reportEvent("hierarchy", format, k);
                }
            }
            CopyOnWriteArrayList<BaseAd> cachedAdList = this.cacheMap.get(p3);
            // The first ad of a type gets a new list and needs no search.
            if (cachedAdList == null) {
                cachedAdList = new CopyOnWriteArrayList<>();
                cachedAdList.add(ad);
                this.cacheMap.put(p3, cachedAdList);
                return;
            }
            int cpm = ad.cpm;
            boolean bidding = ad.bidding;
            int left = 0;
            int right = 0;
            if (!cachedAdList.isEmpty()) {
                // 二分查找 在非空缓存中找到插入点
                right = cachedAdList.size() - 1;
                int mid;
                BaseAd midEle;
                // Leftmost search: it moves right past ads with strictly higher cpm and left
                // otherwise, so left ends at the first ad whose cpm is not higher. Equal cpm puts
                // the new ad first whether or not it is bidding. For example, with 80, 50, 50, 20
                // and a new 50: mid 1 (50) sets right to 0, mid 0 (80) sets left to 1, and the ad
                // goes to index 1.
                for (; left <= right; ) {
                    mid = (left + right) / 2;
                    if (mid < 0 || mid > cachedAdList.size() - 1) break;
                    midEle = cachedAdList.get(mid);
                    if (midEle.cpm > cpm) {
                        // 小于此广告，插入点在其之后
                        left = mid + 1;
                    } else if (midEle.cpm < cpm || !bidding || midEle.bidding) {
                        // 插入点在其之前
                        right = mid - 1;
                    } else {
                        // 同分时新广告是bidding而中点不是，插入点在其之前
                        right = mid - 1;
                    }
                }
                // The insertion index is one past the last slot known to hold a higher cpm.
                left = right + 1;
            }
            // 缓存为空，插入点为0；否则就是二分查找到的索引值
            try {
                // An index equal to the size appends; the fallback appends if the list shrank
                // under another thread and the index went past the end.
                cachedAdList.add(left, ad);
            } catch (IndexOutOfBoundsException e) {
                cachedAdList.add(ad);
            }
        }

    }

    /**
     * Chooses the ad config groups for a type by user tier. Gold configs apply when the show limit
     * is reached, else new-user configs within the time limit, else old-user configs; an empty
     * result falls through to the next tier. In foreground mode each tier keeps one group: the
     * plain letter A, B or C on the type's first foreground load, else the letter plus a cpm
     * section from the last shown cpm. The plain-letter result is sorted. Empty results fall back
     * to the callback's default list. Cpm-filtered sdks are removed.
     */
    @SuppressWarnings("unchecked")
    public final List<List<AdItem>> getAdConfigs(String posUid, String type, boolean foreground, AdFilter filter) {
        AdConfigManager manager = AdConfigManager.InstanceHolder.instance;
        List<List<AdItem>> goldFilter;
        // Before the config manager is initialized, only the default list below is used.
        if (!manager.initialized) {
            goldFilter = Collections.emptyList();
        } else {
            Logger.log("ad_log", posUid + ": 开始获取广告配置" + type + " 前台" + foreground);
            List<List<AdItem>> configs;
            if (manager.isShowLimitReached(type)) {
                Logger.log("ad_cache", posUid + ": 是黄金用户");
                configs = manager.goldAdTypeMap.get(type);
                // Background requests take the gold lists as stored, unfiltered by group and
                // unsorted.
                if (configs != null && foreground) {
                    String group;
                    // The per-type flag defaults to true and is set false here, so only the first
                    // foreground load of a type uses the plain group; later loads append the cpm
                    // section s from getFrontCpmSection, giving "A" followed by s.
                    if (Prefs.getBoolean("sharepref_key_gold_first_load_" + type, true, "ad_configs_file")) {
                        Logger.log("ad_cache", posUid + ": 第一次前台加载" + type);
                        Prefs.putBoolean("sharepref_key_gold_first_load_" + type, false, "ad_configs_file");
                        group = "A";
                    } else if (manager.goldLimitExtras != null) {
                        int lastShowCpm = manager.getLastCpm(type);
                        Logger.log("ad_cache", posUid + ": " + type + " lastShowCpm " + lastShowCpm + " 开始筛选");
                        group = "A" + manager.goldLimitExtras.getFrontCpmSection(type, lastShowCpm);
                    } else {
                        group = "A";
                    }
                    Logger.log("ad_cache", posUid + ": " + type + " 本次使用group: " + group);
                    // The group check runs first and then defers to the caller's filter chain.
                    GroupFilter groupFilter = new GroupFilter(filter, group);
                    // For feed, a GroupFilter already in the caller's chain replaces the computed
                    // one, so the caller's group decides which gold items stay.
                    if (TextUtils.equals(type, "feed") && filter != null) {
                        GroupFilter feedFilter = (GroupFilter) filter.findGroupFilter();
                        if (feedFilter != null) {
                            group = feedFilter.group;
                            Logger.log("ad_cache", posUid + ": 开始筛选 feed" + group);
                            Logger.log("ad_cache", posUid + ": 筛选前 feed" + configs);
                            groupFilter = feedFilter;
                        }
                    }
                    List<List<AdItem>> selected = new ArrayList<>();
                    for (List<AdItem> items : configs) {
                        List<AdItem> matched = new ArrayList<>();
                        for (AdItem adItem : items) {
                            if (groupFilter.acceptsGroup(adItem.getGroup())) {
                                matched.add(adItem);
                            }
                        }
                        if (!matched.isEmpty()) {
                            selected.add(matched);
                        }
                    }
                    Logger.log("ad_cache", posUid + ": " + type + " 筛选结果" + selected);
                    // Only the plain group A is sorted, by the sorter's gold rules or the default
                    // sort when no sorter is set; sectioned groups keep config order.
                    if ("A".equalsIgnoreCase(group)) {
                        AdItemSorter sorter = manager.sorter;
                        if (!SdkHelper.isEmptyCollection(selected)) {
                            configs = sorter == null ? AdItemSorter.sortDefault(selected) : sorter.sort(sorter.goldRules, type, selected);
                        } else {
                            configs = selected;
                        }
                    } else {
                        configs = selected;
                    }
                }
            } else {
                // Not a gold user, so the new-user tier is tried next.
                configs = null;
            }
            if (SdkHelper.isEmptyCollection(configs)) {
                if (manager.isWithinTimeLimit()) {
                    Logger.log("ad_cache", posUid + ": 是新用户");
                    List<List<AdItem>> newUserConfigs = manager.newUserAdTypeMap.get(type);
                    if (newUserConfigs != null) {
                        if (foreground) {
                            String group;
                            if (Prefs.getBoolean("sharepref_key_new_user_first_load_" + type, true, "ad_configs_file")) {
                                Logger.log("ad_cache", posUid + ": 第一次前台加载" + type);
                                Prefs.putBoolean("sharepref_key_new_user_first_load_" + type, false, "ad_configs_file");
                                group = "B";
                            } else if (manager.newUserLimitExtras != null) {
                                int lastShowCpm = AdConfigManager.InstanceHolder.instance.getLastCpm(type);
                                Logger.log("ad_cache", posUid + ": " + type + " lastShowCpm " + lastShowCpm);
                                group = "B" + manager.newUserLimitExtras.getFrontCpmSection(type, lastShowCpm);
                            } else {
                                group = "B";
                            }
                            Logger.log("ad_cache", posUid + ": " + type + " 本次使用group: " + group);
                            List<List<AdItem>> selected = new ArrayList<>();
                            // configs refers to the same list that the loop fills.
                            configs = selected;
                            for (List<AdItem> items : newUserConfigs) {
                                List<AdItem> matched = new ArrayList<>();
                                for (AdItem adItem : items) {
                                    // Unlike the gold tier, groups here are matched by plain
                                    // string equality, so the caller's filter plays no part in
                                    // group choice.
                                    if (TextUtils.equals(adItem.getGroup(), group)) {
                                        matched.add(adItem);
                                    }
                                }
                                if (!matched.isEmpty()) {
                                    selected.add(matched);
                                }
                            }
                            Logger.log("ad_cache", posUid + ": " + type + " 筛选结果" + configs);
                            if ("B".equalsIgnoreCase(group)) {
                                AdItemSorter sorter = manager.sorter;
                                if (!SdkHelper.isEmptyCollection(configs)) {
                                    if (sorter == null) {
                                        configs = AdItemSorter.sortDefault(configs);
                                    } else {
                                        configs = sorter.sort(sorter.newUserRules, type, configs);
                                    }
                                }
                            }
                        } else {
                            // Background requests take the new-user lists as stored.
                            configs = newUserConfigs;
                        }
                    } else {
                        configs = null;
                    }
                } else {
                    configs = null;
                }
                // Reached when both the gold and new-user tiers gave nothing; the old-user tier is
                // the last before the default list.
                if (SdkHelper.isEmptyCollection(configs)) {
                    Logger.log("ad_log", posUid + ": 新用户配置为空 使用老用户id：" + type);
                    Logger.log("ad_cache", posUid + ": 是老用户");
                    List<List<AdItem>> oldUserResult = null;
                    List<List<AdItem>> oldConfigs = manager.adTypeMap.get(type);
                    if (oldConfigs != null) {
                        if (foreground) {
                            String group;
                            if (Prefs.getBoolean("sharepref_key_old_first_load_" + type, true, "ad_configs_file")) {
                                Logger.log("ad_log", posUid + ": 第一次前台加载" + type);
                                Prefs.putBoolean("sharepref_key_old_first_load_" + type, false, "ad_configs_file");
                                group = "C";
                            } else if (manager.adTypeExtras != null) {
                                int lastShowCpm = AdConfigManager.InstanceHolder.instance.getLastCpm(type);
                                Logger.log("ad_cache", posUid + ": " + type + " lastShowCpm " + lastShowCpm);
                                group = "C" + manager.adTypeExtras.getFrontCpmSection(type, lastShowCpm);
                            } else {
                                group = "C";
                            }
                            Logger.log("ad_cache", posUid + ": " + type + " 本次使用group: " + group);
                            List<List<AdItem>> selected = new ArrayList<>();
                            for (List<AdItem> items : oldConfigs) {
                                List<AdItem> matched = new ArrayList<>();
                                for (AdItem adItem : items) {
                                    if (TextUtils.equals(adItem.getGroup(), group)) {
                                        matched.add(adItem);
                                    }
                                }
                                if (!matched.isEmpty()) {
                                    selected.add(matched);
                                }
                            }
                            Logger.log("ad_cache", posUid + ": " + type + " 筛选结果" + selected);
                            if ("C".equalsIgnoreCase(group)) {
                                AdItemSorter sorter = manager.sorter;
                                if (!SdkHelper.isEmptyCollection(selected)) {
                                    if (sorter == null) {
                                        oldConfigs = AdItemSorter.sortDefault(selected);
                                    } else {
                                        oldConfigs = sorter.sort(sorter.oldUserRules, type, selected);
                                    }
                                    oldUserResult = oldConfigs;
                                } else {
                                    oldUserResult = selected;
                                }
                            } else {
                                oldUserResult = selected;
                            }
                        } else {
                            // Background requests take the old-user lists as stored.
                            oldUserResult = oldConfigs;
                        }
                    }
                    // Stays null when the old-user map has no entry for the type, which leads to
                    // the default list.
                    configs = oldUserResult;
                } else {
                    Logger.log("ad_log", posUid + ": 黄金用户配置为空 使用新用户id：" + type);
                }
            } else {
                Logger.log("ad_log", posUid + ": 使用黄金广告id：" + type);
            }
            if (SdkHelper.isEmptyCollection(configs)) {
                goldFilter = new ArrayList<>();
            } else {
                Logger.log("ad_log", posUid + ": 获取广告配置如下" + type + " 前台" + foreground);
                Logger.log("ad_log", configs);
                // Only the outer list is copied; inner lists may still be the manager's own in
                // background mode.
                goldFilter = new ArrayList<>(configs);
            }
        }

        //当没有配置时 用默认的配置
        if (SdkHelper.isEmptyCollection(goldFilter)) {
            List<List<AdItem>> defaultConfigs = new ArrayList<>();
            goldFilter = defaultConfigs;
            List<AdItem> adItems1 = AdManager.Holder.INSTANCE.adCallback.getAdList(type);
            defaultConfigs.add(adItems1 == null ? new ArrayList<>() : new ArrayList<>(adItems1));
        }

        List<Integer> disabledSource = AdConfigManager.InstanceHolder.instance.getCpmFilteredSdks();
        // 去掉被禁用的sdk
        if (!disabledSource.isEmpty()) {
            Logger.log("ad_logcpm", "筛选前" + goldFilter);
            // Lists are rebuilt rather than edited in place, and groups with no item left are
            // dropped.
            ArrayList<List<AdItem>> filteredConfigs = new ArrayList<>();
            for (List<AdItem> config : goldFilter) {
                ArrayList<AdItem> items = new ArrayList<>();
                for (AdItem adItem : config) {
                    if (!disabledSource.contains(adItem.sdk)) {
                        items.add(adItem);
                    }
                }
                if (!items.isEmpty()) {
                    filteredConfigs.add(items);
                }
            }
            Logger.log("ad_logcpm", "筛选结果" + filteredConfigs);
            goldFilter = filteredConfigs;

        }

        return goldFilter;
    }

    /**
     * True when at least one cached ad of the type is available. Unlike consumeCache2 it removes
     * nothing, so expired ads stay in the list. An empty type name or a missing or empty list
     * gives false.
     */
    public final boolean hasValidCache(String ad_type) {
        if (TextUtils.isEmpty(ad_type)) {
            return false;
        }
        CopyOnWriteArrayList<BaseAd> list = cacheMap.get(ad_type);
        if (SdkHelper.isEmptyCollection(list)) {
            return false;
        }

        for (BaseAd ad : list) {
            if (ad.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A parentless filter. consumeCache2 and cacheAd2 skip their shield-source lookup when given
     * one. Its constructor is protected, so on this final class it can only be created from within
     * this package.
     */
    public static final class RootFilter extends AdFilter {
        protected RootFilter() {
            super(null);
        }
    }

    /**
     * Base of a filter chain. Each check delegates to parent, and a chain end with no parent
     * accepts everything. GroupFilter rejects in acceptsGroup and CpmFilter in acceptsSdk before
     * deferring to parent, so a value passes only when every link accepts it.
     */
    public static class AdFilter {

        public AdFilter parent;

        public AdFilter(AdFilter parent) {
            this.parent = parent;
        }

        /**
         * Final and only delegating, so every chain answers true for any cpm.
         */
        public final boolean acceptsCpm(int cpm) {
            if (parent != null) {
                return parent.acceptsCpm(cpm);
            }
            return true;
        }

        public boolean acceptsSdk(int sdk) {
            if (parent != null) {
                return parent.acceptsSdk(sdk);
            }
            return true;
        }

        public boolean acceptsGroup(String group) {
            AdFilter adFilter = this.parent;
            if (adFilter != null) {
                return adFilter.acceptsGroup(group);
            }
            return true;
        }

        /**
         * Matches the exact class and walks up the parents to the nearest GroupFilter, or returns
         * null. The result is typed Object, and getAdConfigs casts it.
         */
        public final Object findGroupFilter() {
            if (getClass().equals(GroupFilter.class)) {
                return this;
            }
            if (parent != null) {
                return parent.findGroupFilter();
            }
            return null;
        }

    }

    public static final class CpmFilter extends AdFilter {

        public int cpm;

        public CpmFilter(int cpm) {
            super(null);
            this.cpm = cpm;
        }

        @Override
        public final boolean acceptsSdk(int sdk) {
            if (this.cpm == sdk) {
                return false;
            }
            return super.acceptsSdk(sdk);
        }

    }

    public static final class GroupFilter extends AdFilter {

        public String group;

        public GroupFilter(AdFilter parent, String group) {
            super(parent);
            this.group = group;
        }

        @Override
        public final boolean acceptsGroup(String group) {
            // TextUtils.equals treats two nulls as equal, so a GroupFilter with a null group
            // accepts only a null group.
            if (!TextUtils.equals(this.group, group)) {
                return false;
            } else if (parent != null) {
                return parent.acceptsGroup(group);
            } else {
                return true;
            }
        }

    }
    /**
     * Reports an obtained ad with its cpm, source, event id and position. It also sends a JSON
     * snapshot of what remains cached for its type, with event id, cpm and source per entry. A
     * null ad reports nothing. For example, two cached ads give a two-object array, and a missing
     * or empty list gives "[]".
     */
    public final void reportObtained(BaseAd ad, String pId) {
        if (ad == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ex_ary[got_cpm]", String.valueOf(ad.cpm));
        params.put("ex_ary[got_source]", ChannelNames.resolveChannel(ad.sdk, ad.groupKey));
        params.put("ex_ary[event_id]", pId);
        params.put("ex_ary[ad_pos]", ad.adPos);
        CopyOnWriteArrayList<BaseAd> caches = cacheMap.get(ad.adTypeName);
        if (caches == null || caches.isEmpty()) {
            params.put("ex_ary[cache_list]", "[]");
        } else {
            JSONArray ary = new JSONArray();
            for (BaseAd cached : caches) {
                JSONObject obj = new JSONObject();
                // An entry whose JSON put fails is left out, and the rest of the array is still
                // sent.
                try {
                    obj.put("event_id", cached.eventId);
                    obj.put("cpm", cached.cpm);
                    obj.put("source", ChannelNames.resolveChannel(cached.sdk, cached.groupKey));
                    ary.put(obj);
                } catch (JSONException unused) {
                }
            }
            params.put("ex_ary[cache_list]", ary.toString());
        }
        Logger.log("ad_cache", pId + ": 得到一个广告, cpm: " + ad.cpm + ", source: " + ChannelNames.resolveChannel(ad.sdk, ad.groupKey) + ", type: " + ad.adTypeName);
        AdManager.Holder.INSTANCE.adCallback.reportEvent("hierarchy", String.format(Locale.getDefault(), "got_%s", ad.adTypeName), params);
    }



    /**
     * The singleton is created when Holder is first initialized, that is, on first access to
     * either field. Class initialization in Java makes that creation thread-safe.
     */
    public static final class Holder {

        public static final AdCacheManager instance = new AdCacheManager();
        /** The same singleton under the name other callers use. */
        public static final AdCacheManager INSTANCE = instance;

    }

}
