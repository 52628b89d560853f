/*
 * Holds the process-wide ad configuration in one singleton. Each server response (general
 * settings, ad positions, the default, gold and new-user ad-type lists, front, bidding and
 * per-user revenue caps) arrives through a DefaultServerModule subclass. Its onResult stores the
 * JSON in Prefs and then passes it to an update method or field on the singleton. buildConfigTasks
 * picks which of those modules to request: all of them on a manual refresh, otherwise only those
 * whose stored timestamp or cached JSON marks them as due, and logAdBatches posts them in groups.
 * While initialized is false, getAdPosition returns null, getShowLimit returns 0 and tryCacheAd
 * stops before caching, so these readers depend on something setting that flag after configs load.
 */
package ads.core;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.welvinex.cheating.AntiCheatingConfig;
import com.talrobex.welvinex.cheating.CheatChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.AdManager;
import adconfig.AdConfig;
import adconfig.AdItem;
import adconfig.AdGlobalConfig;
import adconfig.AdItemSorter;
import adcore.AdSwitchConfig;
import ads.front.FrontAdTypeConfig;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import app.concurrent.UiThreads;
import app.cpm.NetworkCpmConfig;
import app.cpm.NetworkCpmLimitData;
import app.cpm.NetworkCpmManager;
import app.sdk.SdkHelper;
import app.server.DefaultServerModule;
import app.server.ServerHttpClient;
import app.server.ServerModule;
import logging.Logger;
import preload.CacheMarker;
import preload.SplashLoadJob;
import serverapi.TalkWithServerRequest;
import welvinex.WelviNexManager;
import app.prefs2.Prefs;
import util.ConfigTable;

public final class AdConfigManager {
    public ads.core.AdConfig adConfig;
    public AdTypeConfig biddingAdConfig;

    /**
     * Lazy holder: the JVM creates the instance the first time this class is initialized, which
     * happens on the first read of instance, and class initialization runs only once even across
     * threads.
     */
    public static final class InstanceHolder
    {
        public static final AdConfigManager instance = new AdConfigManager();
    }

    public static AdConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /** The same singleton under the holder names other callers use. */
    public static final class ConfigHolder {
        public static final AdConfigManager INSTANCE = InstanceHolder.instance;
    }

    /**
     * Holder.INSTANCE is the same object as InstanceHolder.instance, so state written through
     * either holder is shared.
     */
    public static final class Holder {
        public static final AdConfigManager INSTANCE = InstanceHolder.instance;
    }

    public FrontAdTypeConfig frontAdTypeConfig;
    public ConfigCallback callback;
    /**
     * 后台配置管理
     */
    public final ConcurrentHashMap<String, List<List<AdItem>>> adTypeMap = new ConcurrentHashMap<>();
    /**
     * Same shape as adTypeMap, with position name mapped to non-empty groups of AdItem.
     * updateGoldAdTypeConfig refills it, and parseAdPositions clears it on every call, even for a
     * null response.
     */
    public final ConcurrentHashMap<String, List<List<AdItem>>> goldAdTypeMap = new ConcurrentHashMap<>();
    /**
     * Filled the same way by updateNewUserAdTypeConfig; its extras go to newUserLimitExtras.
     */
    public final ConcurrentHashMap<String, List<List<AdItem>>> newUserAdTypeMap = new ConcurrentHashMap<>();
    /**
     * 广告位已展示次数的缓存
     */
    public final ConcurrentHashMap<String, Integer> loadTimeCache = new ConcurrentHashMap<>();

    /**
     * 广告位名字 -> 广告位配置
     */
    public final ConcurrentHashMap<String, AdConfig> mAdPositionMap = new ConcurrentHashMap<>();
    /**
     * 预设的广告位配置
     */
    public Map<String, AdConfig> presetAdTypes;
    /**
     * Set only when UserCpmLimitConfigTask gets a successful response; while it is null,
     * getCpmFilteredSdks returns an empty list.
     */
    public NetworkCpmConfig userCpmConfig;
    /**
     * Built from the "extras" object of the ad-type response; getShowLimit uses it when neither
     * the gold nor the new-user branch applies.
     */
    public CpmConfig adTypeExtras;
    public AdSwitchConfig switchConfig;
    /**
     * Null when the ad-type response has no extras or no "sort_rules"; left unchanged when that
     * response is null.
     */
    public AdItemSorter sorter;
    /**
     * Supplies goldTime and the per-type trigger CPM for the gold branch of getShowLimit.
     */
    public CpmConfig.GoldCpmConfig goldLimitExtras;
    public CpmConfig.NewUserCpmConfig newUserLimitExtras;
    /**
     * Volatile so a change made on one thread is seen by readers on others.
     */
    public volatile boolean initialized;

    public interface ConfigCallback {
    }

    /**
     * 是否使用 splash 时间点
     */
    public final boolean isUseSplashTime() {
        // Order of precedence: the global disable flag wins over the force flag, then
        // useNewAdSystem == 1 decides. With no adConfig loaded yet the answer is true. Example:
        // both flags set gives false.
        AdGlobalConfig globalConfig = AdManager.Holder.INSTANCE.adConfig;
        if (globalConfig != null && globalConfig.disableUseSplashTime) {
            return false;
        }

        if (globalConfig != null && globalConfig.forceUseSplashTime) {
            return true;
        }

        return adConfig == null || adConfig.useNewAdSystem == 1;
    }

    /**
     * 广告加载重试总次数
     */
    public final int getLoadRetry() {
        // Falls back to 3 only while no adConfig exists; once loaded, the stored count is returned
        // unchanged, including 0.
        return adConfig == null ? 3 : adConfig.junkUserReqLastGroupCount;
    }

    /**
     * A result of 0 makes cacheAd skip every non-splash type.
     */
    public final long getCommonEffectiveTime() {
        if (isUseSplashTime()) {
            return 0;
        }

        return adConfig == null ? 0 : adConfig.commonEffectiveTime;
    }

    public final long getSplashEffectiveTime() {
        // Calling getCommonEffectiveTime here always yields 0, because isUseSplashTime is already
        // true on this path; so both effective times are 0 whenever splash time is used.
        if (isUseSplashTime()) {
            return getCommonEffectiveTime();
        }

        return adConfig == null ? 0 : adConfig.splashEffectiveTime;
    }

    /**
     * The callback fires before any field changes. adConfig and switchConfig are replaced from
     * whatever result holds, even null, while the global SDK config is replaced only when
     * "sdk_config" is present and is otherwise kept.
     */
    public final void updateAdConfig(JSONObject result, boolean isResultSuccess) {
        AdManager.Holder.INSTANCE.adCallback.onAdExtraUpdate();
        adConfig = new ads.core.AdConfig(result);
        switchConfig = new AdSwitchConfig(result);
        JSONObject sdkConfig = result == null ? null : result.optJSONObject("sdk_config");
        if (sdkConfig != null) {
            // The ids the ad SDKs start with (AdManager.initSdk).
            AdManager.Holder.INSTANCE.adConfig = new AdGlobalConfig(sdkConfig);
        }
        long lastSaveCacheTime = Prefs.getLong("sharepref_key_last_save_cache_ad_config_time", 0, "ad_configs_file");
        // Resets the prefetch budget that tryCacheAd decrements, either on a successful response
        // or once ConfigTable reports the last reset time as elapsed. AdExtraConfigTask always
        // passes true, so each of its results resets the budget.
        if (isResultSuccess || ConfigTable.elapsedSince(lastSaveCacheTime) > 0) {
            saveCacheTimes(adConfig.reqAdTimeWhenSplashShow);
            Prefs.putLong("sharepref_key_last_save_cache_ad_config_time", System.currentTimeMillis(), "ad_configs_file");
        }
    }

    /**
     * Rebuilds the map in layers: two fixed interstitial entries, then the preset positions, then
     * server entries. A later put replaces an earlier one with the same key, so server beats
     * preset and preset beats fixed.
     */
    public final void updateAdPosConfig(JSONObject result) {
        mAdPositionMap.clear();
        mAdPositionMap.put("interstitial_post", new AdConfig("interstitial"));
        mAdPositionMap.put("full_screen_interstitial_post", new AdConfig("full_screen_interstitial"));
        // The preset map is asked for once and reused; only a null answer makes a later call ask
        // again.
        if(presetAdTypes == null) {
            presetAdTypes = AdManager.Holder.INSTANCE.adCallback.getAdInfos();
        }
        if (presetAdTypes != null) {
            mAdPositionMap.putAll(presetAdTypes);
        }

        // Runs before the null check, so preset loading is signalled even when the response
        // failed.
        AdManager.Holder.INSTANCE.adCallback.onPresetLoaded();

        if (result == null) {
            return;
        }

        Iterator<String> sIter = result.keys();
        while (sIter.hasNext()) {
            String k = sIter.next();
            JSONObject v2 = result.optJSONObject(k);
            Logger.debug("ad_log", k + " : " + v2);
            // Keys whose value is not a JSON object are skipped and keep their fixed or preset
            // entry, if any.
            if (v2 != null) {
                mAdPositionMap.put(k, new AdConfig(v2));
            }
        }
    }

    /**
     * With a null result, adTypeExtras and sorter keep their old values, but adTypeMap is still
     * cleared by parseAdPositions.
     */
    public final void updateAdTypeConfig(JSONObject result) {
        AdManager.Holder.INSTANCE.adCallback.onAdTypeUpdated();
        if (result != null) {
            JSONObject extras = result.optJSONObject("extras");
            adTypeExtras = new CpmConfig(extras);
            JSONObject sortRules = extras == null ? null : extras.optJSONObject("sort_rules");
            sorter = sortRules == null ? null : new AdItemSorter(sortRules);
        }
        parseAdPositions(result, adTypeMap);
    }

    /**
     * Same flow as updateAdTypeConfig for the gold variant: extras feed goldLimitExtras, and the
     * rest feeds goldAdTypeMap.
     */
    public final void updateGoldAdTypeConfig(JSONObject result) {
        AdManager.Holder.INSTANCE.adCallback.onGoldAdTypeUpdate();
        if (result != null) {
            JSONObject extras = result.optJSONObject("extras");
            goldLimitExtras = new CpmConfig.GoldCpmConfig(extras);
        }
        parseAdPositions(result, goldAdTypeMap);
    }

    /**
     * Same flow again for new users: extras feed newUserLimitExtras, whose newUserTime drives
     * isWithinTimeLimit.
     */
    public final void updateNewUserAdTypeConfig(JSONObject result) {
        AdManager.Holder.INSTANCE.adCallback.onNewUserAdTypeUpdate();
        if (result != null) {
            JSONObject extras = result.optJSONObject("extras");
            newUserLimitExtras = new CpmConfig.NewUserCpmConfig(extras);
        }
        parseAdPositions(result, newUserAdTypeMap);
    }

    /**
     * Posts the tasks in batches of at most five. Example: seven tasks post once after the fifth,
     * when size 5 > 4, and once more with the last two. Null entries are left out of batches but
     * still take part in the identity check against the final element.
     */
    public final void logAdBatches(List<ServerModule> tasks) {
        TalkWithServerRequest ws = SdkHelper.primaryHelper;
        if (SdkHelper.isEmptyCollection(tasks))
            return;

        // The flush test compares by identity with this element, so a repeat of the same object
        // earlier in the list also triggers a post.
        ServerModule last = tasks.get(tasks.size() - 1);
        List<ServerModule> batch = new ArrayList<>();
        List<ServerModule> all = tasks;
        if (!SdkHelper.isEmptyCollection(all)) {
            for (ServerModule task : all) {
                if (task != null)
                    batch.add(task);
                if (batch.size() > 4 || task == last) {
                    ServerHttpClient.postAndDispatch("AdConfigs", ws, true, batch);
                    batch = new ArrayList<>();
                }
            }
        }
    }

    /**
     * False until an adConfig is loaded.
     */
    public final boolean isPreloadEnabled() {
        return adConfig != null && adConfig.splitTryAndShow == 1;
    }

    /**
     * 不同的入口，会有不同的配置，解析出来放入不同的缓存容器
     */
    public final void parseAdPositions(final JSONObject result, final Map<String, List<List<AdItem>>> map) {
        // Cleared first so keys missing from the new response do not linger; a null result
        // therefore empties the map.
        map.clear();

        if (result == null) {
            return;
        }
        Iterator<String> sIter = result.keys();
        while (sIter.hasNext()) {
            String movieTime = sIter.next();
            // "extras" holds the CPM settings read by the update methods, not an ad list.
            if ("extras".equals(movieTime))
                continue;
            JSONArray array = result.optJSONArray(movieTime);
            if (array == null)
                continue;
            List<List<AdItem>> list = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                List<AdItem> subList = new ArrayList<>();
                JSONArray subArray = array.optJSONArray(i);
                // Groups that are not arrays are skipped, and empty groups are dropped below, so
                // list indexes need not match array indexes. Example: [[a],[],[b,c]] becomes two
                // groups, [a] and [b,c].
                if (subArray == null)
                    continue;
                for (int j = 0, size = subArray.length(); j < size; j++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to AdItem as is.
                    subList.add(new AdItem(subArray.optJSONObject(j)));
                }
                if (subList.size() > 0)
                    list.add(subList);
            }
            // The key is stored even when every group was dropped, leaving an empty list.
            map.put(movieTime, list);
        }
    }

    /**
     * 获取广告位已展示的次数
     */
    public final int getLoadTime(String adType) {
        Integer loadTime = loadTimeCache.get(adType);
        if (loadTime == null) {
            loadTime = Prefs.getInt("load_time_" + adType, 0, "ad_configs_file");
            loadTimeCache.put(adType, loadTime);//这里存入到缓存中的依然没有做线程安全处理
        }
        return loadTime;
    }

    public final boolean isSampled() {
        // Missing config maps to -1 so the test fails. Only values strictly between 0 and 1 count:
        // 0.3 gives true, while 1.0 and 0 give false.
        double junkUserThreshold = adConfig == null ? -1 : adConfig.junkUserThreshold;
        return junkUserThreshold > 0 && junkUserThreshold < 1.0;
    }

    public final boolean isReplaceAdEnabled() {
        // Defaults to enabled before config arrives, unlike caching below, which defaults to
        // disabled.
        return adConfig == null || adConfig.replaceAdEnable;
    }

    public final boolean isCacheEnabled() {
        return adConfig != null && adConfig.cacheGromore;
    }

    /**
     * 获得广告位置上一次的cpm
     */
    public final int getLastCpm(String adType) {
        // Returns 0 for a type whose CPM was never stored.
        return Prefs.getInt("sharepref_key_last_cpm_" + adType, 0, "ad_configs_file");
    }

    /**
     * 保存剩余的预缓存次数
     */
    public static void saveCacheTimes(int times) {
        // tryCacheAd needs this budget above 0 and lowers it by one per run, while
        // buildConfigTasks sets it to 0 when the extra config is due.
        Prefs.putInt("sharepref_key_cache_ad_times", times, "ad_configs_file");
    }

    /**
     * Static and given the manager explicitly. An already valid cache ends the call first, then
     * splash uses the splash effective time and every other type uses the common one. A time of 0
     * means no caching.
     */
    public static void cacheAd(AdConfigManager manager, final AdCacheManager.AdFilter filter, String adType) {
        AdCacheManager adCacheManager = AdCacheManager.Holder.instance;
        if (adCacheManager.hasValidCache(adType)) {
            Logger.info("ad_cache", "loadAdAdvance()  fail 已经有缓存 " + adType);
            return;
        }

        if (TextUtils.equals("splash", adType)) {
            long mSplashEffectiveTime = manager.getSplashEffectiveTime();
            if (mSplashEffectiveTime == 0) {
                Logger.info("ad_cache", "loadAdAdvance()  fail cache splash mSplashEffectiveTime:" + mSplashEffectiveTime);
                return;
            }
            Logger.info("ad_cache", "loadAdAdvance()  开始缓存 " + adType);
            adCacheManager.cacheAd2("loadAdAdvance", filter, adType);
        } else {
            long mCommonEffectiveTime = manager.getCommonEffectiveTime();
            // 普通时间尝试缓存，满足条件才缓存
            if (mCommonEffectiveTime == 0) {
                Logger.info("ad_cache", "loadAdAdvance()  fail cache splash mCommonEffectiveTime:" + mCommonEffectiveTime);
                return;
            }
            Logger.info("ad_cache", "loadAdAdvance()  开始缓存 " + adType);
            adCacheManager.cacheAd2("loadAdAdvance", filter, adType);
        }
    }

    /**
     * 尝试在后台预缓存广告
     */
    public final synchronized boolean tryCacheAd() {
        // In splash-time mode it returns true without checking readiness, initialization or
        // budget.
        if (AdConfigManager.InstanceHolder.instance.isUseSplashTime()) {
            // 使用 splash 时间点时，只触发一次开屏加载
            if (CacheMarker.splashPending) {
                // Cleared before launching, so later calls in this mode start no further splash
                // job until something sets the flag again.
                CacheMarker.splashPending = false;
                CoroutineLauncher.launch(CacheMarker.scope, Dispatchers.getIO(), new SplashLoadJob("splash_load", null), 2);
            }
            return true;
        }

        Logger.info("ad_cache", "loadAdAdvance() try");
        // Checks run in order (callback ready, initialized, budget above 0), and each failure
        // returns false with the budget untouched.
        if (!AdManager.Holder.INSTANCE.adCallback.isReady()) {
            Logger.info("ad_cache", "loadAdAdvance() fail privacy");
            return false;
        }
        if (!initialized) {
            Logger.info("ad_cache", "loadAdAdvance() fail un init");
            return false;
        }
        int times = Prefs.getInt("sharepref_key_cache_ad_times", 0, "ad_configs_file");
        if (times <= 0) {
            Logger.info("ad_cache", "loadAdAdvance() fail un times:" + times);
            return false;
        }
        // The returned true and the final log do not depend on whether the posted work caches
        // anything.
        UiThreads.execute(()->{
            final CheatChecker cheatChecker = CheatChecker.Holder.INSTANCE;
            // A blocked check returns before the budget is lowered, so that run costs no budget.
            if (cheatChecker.isAdBlocked(null)) {
                return;
            }
            WelviNexManager.INSTANCE.getDisabledSource();
            Logger.info("ad_cache", "-----------!!!loadAdAdvance() shield ad :null");
            // Uses the times value read before posting, so the stored budget becomes that value
            // minus one.
            saveCacheTimes(times - 1);

            Logger.info("ad_cache", "loadAdAdvance() times = " + times + ", mAdTypeMap size:" + adTypeMap.size());


            AntiCheatingConfig.CheatConfig antiCheatingConfig = AntiCheatingConfig.loadConfig();
            // The seven CheatChecker flags go to checkInOut in this fixed order. A match limits
            // caching to the placement names of the lock-screen position; otherwise every key of
            // adTypeMap is tried.
            if (antiCheatingConfig.checkInOut(new boolean[]{cheatChecker.simAbsent, cheatChecker.usbDebugOn, cheatChecker.rooted, cheatChecker.accessibilityOn
                    , cheatChecker.learnAppInstalled, cheatChecker.privacyClicked, cheatChecker.feedbackClicked})) {
                // 命中作弊检测时只缓存锁屏广告
                AdConfig lockScreenAdConfig = getAdPosition("lock_screen_banner");
                // getAdPosition returns null while uninitialized or when the position is absent,
                // and then nothing is cached.
                if (lockScreenAdConfig != null && lockScreenAdConfig.isEnabled()) {
                    for (AdConfig.AdConfigItem adConfigItem : lockScreenAdConfig.getItems()) {
                        cacheAd(this, null, adConfigItem.getPlacementName());
                    }
                }
            } else {
                for (String adType : adTypeMap.keySet()) {
                    cacheAd(this, null, adType);
                }
            }
        });
        Logger.info("ad_cache", "loadAdAdvance() all ad try cache finish");
        return true;
    }

    /**
     * 获取不使用广告的 sdk 列表
     */
    public final List<Integer> getCpmFilteredSdks() {
        // Returns the SDK type codes whose locally stored total for today has reached the remote
        // cap; the list is empty when no cap config is loaded.
        List<Integer> noAdSdkList = new ArrayList<>();
        if (userCpmConfig != null && userCpmConfig.noMatchUserCpmLimit != null) {
            String lastDate = Prefs.getString("sharepref_key_for_match_user_cpm_date", "", "ad_configs_file");
            String date = ConfigTable.formatDate(new Date());
            // Resets once per day: when the stored date differs from today's formatted date, the
            // local totals are removed and today's date is stored.
            if (!TextUtils.equals(lastDate, date)) {
                Prefs.remove("sharepref_key_no_match_user_cpm", "ad_configs_file");
                Prefs.putString("sharepref_key_for_match_user_cpm_date", date, "ad_configs_file");
            }

            JSONObject localCpmJson;
            String localJson = Prefs.getString("sharepref_key_no_match_user_cpm", "{}", "ad_configs_file");
            // Unparseable stored data counts as no totals at all.
            try {
                localCpmJson = new JSONObject(localJson);
            } catch (JSONException e) {
                localCpmJson = new JSONObject();
            }

            JSONObject remoteJson = userCpmConfig.noMatchUserCpmLimit;
            SparseArray<String> typeMap = new SparseArray<>();
            typeMap.put(1, "csj");
            typeMap.put(2, "gdt");
            typeMap.put(3, "bd");
            typeMap.put(4, "ks");
            typeMap.put(100, "gromore");
            // The local JSON is keyed by these numeric codes as strings, while the remote JSON is
            // keyed by the names mapped to them above.
            Integer[] types = {1, 2, 3, 4, 100};
            for (int i = 0; i != types.length; ++i) {
                // step 1. 本地是否超过了上限
                Integer sdkType = types[i];
                int localMilliCpm = localCpmJson.optInt(String.valueOf(sdkType), 0);
                //默认无需配置，自动使用下发的所有sdk
                double maxMilliCpm = remoteJson.optDouble(typeMap.get(sdkType), 1000) * 1000;
                if (localMilliCpm >= maxMilliCpm) {
                    noAdSdkList.add(sdkType);
                }
            }
            Logger.info("ad_logcpm", "本地" + localCpmJson + " 云配" + remoteJson + " 要过滤sdk" + noAdSdkList);
        }
        return noAdSdkList;
    }

    /**
     * Manual mode requests every module. Otherwise, time-based checks gate the extra, position,
     * type, front, bidding and CPM-cap modules, while gold and new-user are requested only when no
     * cached JSON exists.
     */
    public final List<ServerModule> buildConfigTasks(boolean manual) {
        List<ServerModule> tasks = new ArrayList<>();
        ServerModule adExtraConfig = null;
        if (manual) {
            adExtraConfig = new AdExtraConfigTask();
        } else {
            long lastUpdateAdExtraConfig = Prefs.getLong("last_update_time_adExtraConfig", 0, "ad_configs_file");
            if (ConfigTable.elapsedSince(lastUpdateAdExtraConfig) > 0) {
                // Setting the budget to 0 stops prefetch until the new extra response's
                // updateAdConfig sets it again.
                saveCacheTimes(0);
                adExtraConfig = new AdExtraConfigTask();
            }
        }

        ServerModule adPosConfig = null;
        if (manual) {
            adPosConfig = new AdPosConfigTask();
        } else {
            long lastUpdateAdPosConfig = Prefs.getLong("last_update_time_adPosConfig", 0, "ad_configs_file");
            if (ConfigTable.elapsedSince(lastUpdateAdPosConfig) > 0) {
                adPosConfig = new AdPosConfigTask();
            }
        }

        ServerModule adTypeConfig = null;
        if (manual) {
            adTypeConfig = new AdTypeConfigTask();
        } else {
            long lastUpdateAdTypeConfig = Prefs.getLong("last_update_time_adTypeConfig", 0, "ad_configs_file");
            if (ConfigTable.elapsedSince(lastUpdateAdTypeConfig) > 0) {
                adTypeConfig = new AdTypeConfigTask();
            }
        }

        ServerModule goldAdTypeConfig = null;
        if (manual) {
            goldAdTypeConfig = new GoldAdTypeConfigTask();
        } else {
            String goldAdTypeConfigJson = Prefs.getString("sharepref_key_goldAdTypeConfig", "", "ad_configs_file");
            if (TextUtils.isEmpty(goldAdTypeConfigJson)) {
                goldAdTypeConfig = new GoldAdTypeConfigTask();
            }
        }


        ServerModule newUserAdTypeConfig = null;
        if (manual) {
            newUserAdTypeConfig = new NewUserAdTypeConfigTask();
        } else {
            String newUserAdTypeConfigJson = Prefs.getString("sharepref_key_newUserAdTypeConfig", "", "ad_configs_file");
            if (TextUtils.isEmpty(newUserAdTypeConfigJson)) {
                newUserAdTypeConfig = new NewUserAdTypeConfigTask();
            }
        }


        ServerModule biddingAdConfig = null;
        ServerModule frontAdTypeConfig = null;
        if (manual) {
            frontAdTypeConfig = new FrontAdTypeConfigTask();
        } else {
            long lastUpdateFrontAdTypeConfigTime = Prefs.getLong("last_update_time_frontAdTypeConfig", 0, "ad_configs_file");
            if (ConfigTable.elapsedSince(lastUpdateFrontAdTypeConfigTime) > 0) {
                frontAdTypeConfig = new FrontAdTypeConfigTask();
            }
        }
        if (manual) {
            biddingAdConfig = new BiddingAdConfigTask();
        } else {
            long lastUpdateBiddingAdTypeConfigTime = Prefs.getLong("last_update_time_biddingAdConfig", 0, "ad_configs_file");
            if (ConfigTable.elapsedSince(lastUpdateBiddingAdTypeConfigTime) > 0) {
                biddingAdConfig = new BiddingAdConfigTask();
            }
        }

        // This fixed order (gold, new user, extra, position, type, front, bidding, CPM cap) is the
        // order logAdBatches groups and posts them in.
        if (goldAdTypeConfig != null) {
            tasks.add(goldAdTypeConfig);
        }

        if (newUserAdTypeConfig != null) {
            tasks.add(newUserAdTypeConfig);
        }

        if (adExtraConfig != null) {
            tasks.add(adExtraConfig);
        }

        if (adPosConfig != null) {
            tasks.add(adPosConfig);
        }

        if (adTypeConfig != null) {
            tasks.add(adTypeConfig);
        }
        
        if (frontAdTypeConfig != null) {
            tasks.add(frontAdTypeConfig);
        }

        if (biddingAdConfig != null) {
            tasks.add(biddingAdConfig);
        }
        // Reads "wz_file", the file where UserCpmLimitConfigTask stores its timestamp, not
        // "ad_configs_file".
        if (manual || ConfigTable.elapsedSince(Prefs.getLong("userCpmLimitConfig_last_update", 0, "wz_file")) > 0) {
            tasks.add(new UserCpmLimitConfigTask());
        }
        // Runs on every build, even when the returned list is empty.
        WelviNexManager.INSTANCE.cheatProvider.refresh();
        return tasks;
    }


    /**
     * Stores the JSON and timestamp only for a successful, non-null result, but still applies the
     * result when it fails.
     */
    public static final class AdExtraConfigTask extends DefaultServerModule {

        public AdExtraConfigTask() {
        }

        @Override
        public final String getModuleName() {
            return "adExtraConfig";
        }

        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            Logger.debug("ad_log", "adExtraConfig: " + success + ", " + result);
            if (success && result != null) {
                Prefs.putString("sharepref_key_adExtraConfig", result.toString(), "ad_configs_file");
                Prefs.putLong("last_update_time_adExtraConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            // Passes true even on failure, so every response resets the prefetch budget inside
            // updateAdConfig.
            InstanceHolder.instance.updateAdConfig(result, true);
            return true;
        }
    }

    public static final class AdPosConfigTask extends DefaultServerModule {

        public AdPosConfigTask() {
        }

        @Override
        public final String getModuleName() {
            return "adPosConfig";
        }

        /**
         * A failed or null result still rebuilds the position map, leaving only the fixed and
         * preset entries.
         */
        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            if (success && result != null) {
                Prefs.putString("sharepref_key_adPosConfig", result.toString(), "ad_configs_file");

                Prefs.putLong("last_update_time_adPosConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            InstanceHolder.instance.updateAdPosConfig(result);
            return true;
        }
    }

    public static final class AdTypeConfigTask extends DefaultServerModule {

        public AdTypeConfigTask() {
        }

        @Override
        public final String getModuleName() {
            return "adTypeConfig";
        }

        /**
         * A failed result clears adTypeMap through parseAdPositions but keeps the previous extras
         * and sorter.
         */
        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            Logger.debug("ad_log", "adTypeConfig: " + success + ", " + result);
            if (success && result != null) {
                Prefs.putString("sharepref_key_adTypeConfig", result.toString(), "ad_configs_file");
                Prefs.putLong("last_update_time_adTypeConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            InstanceHolder.instance.updateAdTypeConfig(result);
            return true;
        }
    }

    public static final class GoldAdTypeConfigTask extends DefaultServerModule {

        public GoldAdTypeConfigTask() {
        }

        @Override
        public final String getModuleName() {
            return "goldAdTypeConfig";
        }

        /**
         * No timestamp is written; buildConfigTasks only checks whether this cached JSON exists,
         * so once stored it is not fetched again automatically.
         */
        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            Logger.debug("ad_log", "goldAdTypeConfig: " + success + ", " + result);
            if (success && result != null) {
                Prefs.putString("sharepref_key_goldAdTypeConfig", result.toString(), "ad_configs_file");
            }
            InstanceHolder.instance.updateGoldAdTypeConfig(result);
            return true;
        }


    }

    public static final class NewUserAdTypeConfigTask extends DefaultServerModule {

        public NewUserAdTypeConfigTask() {
        }

        @Override
        public final String getModuleName() {
            return "newUserAdTypeConfig";
        }

        /**
         * Same as the gold task: cached once with no timestamp, and a failure clears
         * newUserAdTypeMap.
         */
        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            Logger.debug("ad_log", "newUserAdTypeConfig: " + success + ", " + result);
            if (success && result != null) {
                Prefs.putString("sharepref_key_newUserAdTypeConfig", result.toString(), "ad_configs_file");
            }
            InstanceHolder.instance.updateNewUserAdTypeConfig(result);
            return true;
        }
    }

    public static final class FrontAdTypeConfigTask extends DefaultServerModule {

        public FrontAdTypeConfigTask() {
        }

        @Override
        public final String getModuleName() {
            return "frontAdTypeConfig";
        }

        /**
         * frontAdTypeConfig is replaced from result even when the result is null.
         */
        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            Logger.debug("ad_log", "frontAdTypeConfig: " + success + ", " + result);
            if (success && result != null) {
                Prefs.putString("sharepref_key_frontAdTypeConfig", result.toString(), "ad_configs_file");
                Prefs.putLong("last_update_time_frontAdTypeConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            InstanceHolder.instance.frontAdTypeConfig = new FrontAdTypeConfig(result);
            return true;
        }
    }

    public static final class BiddingAdConfigTask extends DefaultServerModule {

        public BiddingAdConfigTask() {
        }

        @Override
        public final String getModuleName() {
            return "biddingAdConfig";
        }

        /**
         * Unlike the front task, the previous bidding config is kept when result is null.
         */
        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            Logger.debug("ad_log", "biddingAdConfig: " + success + ", " + result);
            if (success && result != null) {
                Prefs.putString("sharepref_key_biddingAdConfig", result.toString(), "ad_configs_file");
                Prefs.putLong("last_update_time_biddingAdConfig", System.currentTimeMillis(), "ad_configs_file");
            }
            if (result != null) {
                InstanceHolder.instance.biddingAdConfig = new AdTypeConfig(result);
            }
            return true;
        }
    }

    /** The revenue caps (userCpmConfig); the matched user's limits become NetworkCpmManager's config. */
    public static final class UserCpmLimitConfigTask extends DefaultServerModule {

        @Override
        public final String getModuleName() {
            return "userCpmLimitConfig";
        }

        /**
         * Only a successful, non-null result changes any state; on failure both userCpmConfig and
         * the NetworkCpmManager config keep their previous values.
         */
        @Override
        public final boolean onResult(boolean success, JSONObject result) {
            Logger.debug("ad_log", "userCpmLimitConfig: " + success + ", " + result);
            if (success && result != null) {
                Prefs.putString("userCpmLimitConfig_data", result.toString(), "wz_file");
                Prefs.putLong("userCpmLimitConfig_last_update", System.currentTimeMillis(), "wz_file");
                InstanceHolder.instance.userCpmConfig = new NetworkCpmConfig(result);
                NetworkCpmManager.InstanceHolder.instance.config = new NetworkCpmLimitData(InstanceHolder.instance.userCpmConfig.matchUserCpmLimit);
            }
            return true;
        }
    }

    /**
     * Null while uninitialized, for an empty name, or for a name missing from mAdPositionMap.
     */
    @Nullable
    public final AdConfig getAdPosition(final String adPosition) {
        if (!initialized) {
            return null;
        }

        if (TextUtils.isEmpty(adPosition)) {
            return null;
        }

        return mAdPositionMap.get(adPosition);
    }

    /**
     * Checked in order: gold limits while the shown count is below goldTime, then new-user limits
     * inside the time window, then the default extras. It returns 0 when none of them is loaded.
     * Example: goldTime 3 with a count of 1 uses the gold value, while a count of 3 falls through.
     */
    public final int getShowLimit(final String adType) {
        if(!initialized) {
            return 0;
        }

        int showLimit = 0;
        // 金币用户限制
        if (goldLimitExtras != null && isShowLimitReached(adType)) {
            showLimit = goldLimitExtras.getBiddingTriggerCpm(adType);
        } else if (newUserLimitExtras != null && isWithinTimeLimit()) {
            // 新用户限制
            showLimit = newUserLimitExtras.getBiddingTriggerCpm(adType);
        } else if (adTypeExtras != null) {
            // 非金币用户限制
            showLimit = adTypeExtras.getBiddingTriggerCpm(adType);
        }
        return showLimit;
    }

    /**
     * Converts newUserTime from hours to milliseconds, so 24 gives 86,400,000. The absolute
     * difference means a timestamp in the future also counts, and with no config the window is 0.
     */
    public final boolean isWithinTimeLimit() {
        // 检查时间限制
        long lastRequestTime = AdManager.Holder.INSTANCE.adCallback.getTimestamp();
        int time = newUserLimitExtras == null ? 0 : newUserLimitExtras.newUserTime;
        return Math.abs(System.currentTimeMillis() - lastRequestTime) <= time * 60 * 60 * 1000L;
    }

    /**
     * True while the stored count is below goldTime. With goldTime 0 or no gold config it is
     * always false.
     */
    public final boolean isShowLimitReached(String adType) {
        int loadTime = getLoadTime(adType);
        int goldTime = goldLimitExtras == null ? 0 : goldLimitExtras.goldTime;
        Logger.info("ad_log", adType + "： 已经显示了" + loadTime + "次");
        return loadTime < goldTime;
    }

}
