/*
 * Base of every ad wrapper. It holds a loaded ad's identity, price and lifecycle flags, copied
 * from the load parameters at construction, and turns network callbacks into listener calls and
 * reports. Subclasses hook in through onShown, onClosed, onRewarded, onBiddingLost, reportWin and
 * reportLoss, which do nothing here. handleShow, handleClick and handleClose act only on their
 * first call. Ads order by cpm, then priority, then sortIndex. Validity depends on expireTime or
 * on age since birthTime, with settings read from the AdConfigManager and AdConfigProvider
 * singletons.
 */
package ads.core;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import ad.db.AdShowCoroutine;
import ad.db.AdShowReportJob;
import ads.AdListener;
import ads.adapter.LoadAdParam;
import adsdk.AdManager;
import app.battery3.AdExtra;
import preload.CacheMarker;
import app.concurrent.UiThreads;
import config.AdConfigProvider;
import config.ConfigBundle;
import coroutines.CoroutineLauncher;
import app.cpm.NetworkCpmTask;
import app.ad.cache.EventDispatcher;
import logging.Logger;
import app.report.AdCacheEvent;
import app.report.AdLogEvent;
import app.channel.ChannelNames;

import java.util.Locale;
import java.util.UUID;

public abstract class BaseAd implements Comparable<BaseAd>{

    public Object adHintView; //广告提示view

    public final String adTypeName;
    // cpm
    public int cpm;
    // 类型
    public final int sdk;
    // 是否竞价广告
    public final boolean bidding;
    /**
     * Combined with sdk in getCacheKey and describe to name the channel; the constructor doesn't
     * set it, so it is null until assigned.
     */
    public String groupKey;
    // 分组
    public String adGroup;
    public String posName;
    // 广告位
    public String adPos;
    // 加载事件id(日志标签)
    public String eventId;
    // 代码位id
    public final String codeId;
    public String placement;
    // 缓存过期时间
    public long expireTime;
    /**
     * Copied from params.loadTimeMs; handleShow subtracts it from elapsedRealtime.
     */
    public long requestTime;
    // 日志标签
    public String adSource;
    /**
     * When false, handleShow, handleClick and handleReward skip event posting.
     */
    public final boolean reportEnabled;

    public boolean enabled;

    // listener
    public AdListener listener;

    public AdExtra extraData;

    // load status
    public int loadStatus;
    // sdk index
    public int adIndex;


    public boolean fromRequest; //是否是从请求结果显示的

    /** Served straight from a live load rather than from the cache. */
    public boolean direct;

    /** Went through the cache/fresh-load price compare. */
    public boolean compared;

    public boolean rewarded;

    public boolean clicked;

    public boolean closed;

    public volatile boolean destroyed;

    public volatile boolean shown;

    public long showDuration;

    /**
     * Last tie-breaker in compareTo.
     */
    public int sortIndex;

    public long showTime;

    public int retryCount;

    public boolean preloaded;

    /** Where the ad is shown: 1 after a splash, 2 after an interstitial, 4 after a reward video. */
    public int scene;

    public final String uuid;

    /** 出生时间(出生:创建广告对象的时间) */
    public final long birthTime;

    /**
     * Built once per object by createRequestTag and prefixed to log lines.
     */
    public final String requestTag;

    /**
     * adPosition feeds both posName and adPos, and logTag feeds both eventId and adSource.
     * expireTime is computed here, so it uses the common effective time configured when the object
     * is created.
     */
    public BaseAd(LoadAdParam params) {
        View.generateViewId();
        View.generateViewId();
        enabled = true;
        retryCount = 0;
        fromRequest = true;
        loadStatus = 0;
        adIndex = -1;
        listener = AdListener.EMPTY;
        extraData = new AdExtra();
        adTypeName = params.adTypeName;
        sdk = params.sdkType;
        codeId = params.codeId;
        posName = params.adPosition;
        adPos = params.adPosition;
        eventId = params.logTag;
        adGroup = params.group;
        bidding = params.isBidding();
        requestTime = params.loadTimeMs;
        adSource = params.logTag;
        placement = params.adId;
        reportEnabled = params.enableLog;
        requestTag = createRequestTag();
        this.cpm = params.cpm;
        this.expireTime =generateExpireTime();

        uuid = UUID.randomUUID().toString();
        birthTime = SystemClock.elapsedRealtime();
        Logger.log("ad_log", requestTag + " birthTime = " + birthTime);
    }

    /**
     * 优先级，数值越大优先级越高
     */
    public final int getPriority() {
        // At equal cpm, bidding ads rank above waterfall ones: bidding with sdk 3 gives 100, other
        // bidding gives 99, and non-bidding gives 0.
        if (bidding) {
            if (sdk == 3) {
                return 100;
            }
            return 99;
        }
        return 0;
    }

    /**
     * Ascending by cpm, so the highest-priced ad sorts last. Ties fall to getPriority and then
     * sortIndex. For two ads at cpm 50, one bidding with sdk 3 and one non-bidding, the bidding
     * one compares as 1.
     */
    @Override
    public final int compareTo(@NonNull BaseAd o) {
        if (this.cpm > o.cpm) {
            return 1;
        } else if (this.cpm < o.cpm) {
            return -1;
        } else {
            if (this.getPriority() > o.getPriority()) {
                return 1;
            } else if (this.getPriority() < o.getPriority()) {
                return -1;
            }
            return Integer.compare(this.sortIndex, o.sortIndex);
        }
    }

    /**
     * Builds a numeric tag in three parts. First, the wall-clock millisecond time without its
     * first three digits (ten digits from a 13-digit time). Second, a random number from 10000 to
     * 99999. Third, that joined number modulo 614, zero-padded to three digits, so remainder 7
     * becomes "007".
     */
    private String createRequestTag() {
        long timestamp = System.currentTimeMillis();
        String tag = String.valueOf(timestamp).substring(3);
        int ran = (int) (10000 * (1 + Math.random() * 9));
        tag = tag + ran;
        long last4 = Long.parseLong(tag) % 614;
        return tag + String.format(Locale.CHINA, "%03d", last4);
    }

    @CallSuper
    public void destroy() {
        // Sets destroyed first so isAvailable and isCacheValid reject the ad, and swaps in the
        // empty listener so later callbacks go nowhere; overrides must call super.
        destroyed = true;
        adHintView = null;
        listener = AdListener.EMPTY;
        Logger.log("general_ad", "destroy, adHintView is null? " + (adHintView == null));
    }
    /**
     * Returns an elapsedRealtime deadline of now plus the common effective time in seconds: 1800
     * gives now + 1,800,000 ms, and 0 makes the ad expire as soon as time moves on.
     */
    public long generateExpireTime(){
        long cur = SystemClock.elapsedRealtime();
        AdConfigManager config = AdConfigManager.getInstance();
        Logger.log("ad_log", "generateCacheExpiredTime, effectiveTime: " + config.getCommonEffectiveTime());
        return cur + config.getCommonEffectiveTime() * 1000L;
    }
    public final String getCacheKey() {
        // When isUseSplashTime is set the key depends on sdk alone, otherwise also on groupKey.
        if (AdConfigManager.getInstance().isUseSplashTime()) {
            return ChannelNames.getChannelName(sdk);
        } else {
            return ChannelNames.resolveChannel(sdk, groupKey);
        }
    }

    /**
     * Shown or destroyed ads are never available; under isUseSplashTime the expireTime deadline is
     * ignored.
     */
    public boolean isAvailable() {
        if (shown || destroyed) {
            return false;
        }
        AdConfigManager config = AdConfigManager.getInstance();
        if (config.isUseSplashTime()) {
            return true;
        } else {
            long cur = SystemClock.elapsedRealtime();
            return cur <= expireTime;
        }
    }

    public void onShown() {
    }

    public void onBiddingLost() {
    }

    public void onClosed() {

    }

    public void onRewarded() {
    }

    /** Whether the ad may be replaced by a new load while it shows (click reload). */
    public boolean isBiddingSupported() {
        return false;
    }

    /** Tells the network that this bidding ad won. */
    public void reportWin() {
    }

    /**
     * Tells the network that this bidding ad lost: winCpm is the winning price, or 10086 when the
     * ad came after the compare.
     */
    public void reportLoss(int winCpm) {
    }

    /**
     * Never returns null; a missing placement reads as "".
     */
    public final String getPlacement() {
        return placement == null ? "" : placement;
    }

    /** Type, network and price, for log lines. */
    public final String describe() {
        return adTypeName + " source: " + ChannelNames.resolveChannel(sdk, groupKey) + " cpm:" + cpm;
    }

    public final String getBidType() {
        return bidding ? "bidding" : "hierarchy";
    }

    public final void reportLoaded() {
        listener.onAdRequest(this);
    }

    public final void reportStart() {
        listener.onAdImpression(this);
    }

    public final void reportEnd() {
        listener.onAdExpire(this);
    }

    public final void reportError(int errorCode, String error) {
        listener.onAdFailed(this, errorCode, error);
    }

    public final void reportCacheHit() {
        listener.onAdLoaded(this);
    }

    /**
     * Runs once, since the shown flag makes repeat calls return. showDuration is elapsedRealtime
     * minus requestTime, so requestTime must come from the same clock.
     */
    public final void handleShow() {
        if (shown) {
            return;
        }
        shown = true;
        Logger.log("ad_log", adSource + " -> adData onShow, pos: " + posName);
        showDuration = SystemClock.elapsedRealtime() - requestTime;
        showTime = SystemClock.elapsedRealtime();
        listener.onAdShow(this);
        onShown();
        if (reportEnabled) {
            EventDispatcher dispatcher = EventDispatcher.getInstance();
            CacheMarker.INSTANCE.mark(adTypeName, adSource + "_b");
            // Tags the show as request_show or cache_show from fromRequest, then logs type, cache
            // key, code id and cpm.
            dispatcher.post(new AdLogEvent((fromRequest ? "request_show" : "cache_show"), BaseAd.this, 0));

            AdManager.getInstance().logEvent("hierarchy",
                    String.format("%s_%s_%s_%d_direct_show", adTypeName, getCacheKey(), codeId, cpm));

            UiThreads.execute(new NetworkCpmTask(this.cpm, this.sdk, this.bidding));// 直接展示上报cpm

            String cacheKey = getCacheKey();

            // Only sdk 100 ads also post an AdCacheEvent.
            if (this.sdk == 100) {
                dispatcher.post(new AdCacheEvent(this));
            }
            dispatcher.post(new AdLogEvent("show", BaseAd.this, 1));
            CoroutineLauncher.launch(AdShowCoroutine.scope, null, new AdShowReportJob(this, null), 3);

        } else {
            UiThreads.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // Reached with or without reporting, after the listener and subclass hook have run.
        AdManager.getInstance().adCallback.setPolicy(this);
    }

    @Override
    @NonNull
    public final String toString() {
        return "{adTypeName: " + adTypeName + ", sdk: " + sdk + ", cpm: " + cpm + ", type: " + adTypeName
                + ", bidding: " + bidding + ", group: " + codeId + "}";
    }


    /**
     * Not guarded: each call notifies the listener and runs onBiddingLost.
     */
    public final void handleDismiss() {
        listener.onAdEnd(this);
        onBiddingLost();
    }

    /**
     * Only the first click notifies the listener, posts a click event when reporting is on, and
     * passes the ad to the global callback.
     */
    public final void handleClick() {
        if (!clicked) {
            clicked = true;
            listener.onAdClick(this);
            if (reportEnabled) {
                EventDispatcher.getInstance().post(new AdLogEvent("click", BaseAd.this, 0));
            }
            AdManager.getInstance().adCallback.setConfig(this);
        }
    }

    /**
     * Only the first close counts; the subclass hook runs after the listener and before the global
     * onAdClose.
     */
    public final void handleClose() {
        if (!closed) {
            closed = true;
            listener.onAdClose(this);
            onClosed();
            AdManager.getInstance().adCallback.onAdClose();
        }
    }

    /**
     * Unlike click and close, there is no guard: every call sets rewarded, notifies the listener
     * and reports again.
     */
    public final void handleReward() {
        rewarded = true;
        listener.onAdReward(this);
        onRewarded();
        if (reportEnabled) {
            EventDispatcher.getInstance().post(new AdLogEvent("reward", BaseAd.this, 0));
        }
        AdManager.getInstance().adCallback.onReward();
    }

    /**
     * Ages the ad from birthTime against the per-sdk cache time in minutes. With a cache time of
     * 30, an ad 3 minutes old is valid, one 10 minutes old returns fullCache, and one 31 minutes
     * old is invalid. A cache time under 5 minutes lets the expiry check win first.
     */
    public final boolean isCacheValid(boolean fullCache) {
        if (shown || destroyed) {
            return false;
        }
        final ConfigBundle config = AdConfigProvider.getInstance().getConfig();
        int effectiveTime = config.config.getCacheTime(sdk);

        long cacheDiff = SystemClock.elapsedRealtime() - birthTime;
        if (cacheDiff > effectiveTime * 60 * 1000L) {
            // 大于失效时间(单位: 毫秒)
            return false;
        }
        if (cacheDiff < 5 * 60 * 1000L) {
            // 小于5分钟(单位: 毫秒)
            return true;
        }
        return fullCache;
    }

    /**
     * 加载广告: the per-network loaders load; the ad itself has nothing more to do.
     */
    public void onLoad() {
    }

    /**
     * 广告竞价结果通知: the ad that bid the winning price won, every other one lost to it.
     *
     * @param winCpm 赢得竞价的cpm
     */
    public void onBidResult(int winCpm) {
        // Matches by price alone: cpm 80 with winCpm 80 calls reportWin, and winCpm 120 calls
        // reportLoss(120).
        if (winCpm == cpm) {
            reportWin();
        } else {
            reportLoss(winCpm);
        }
    }
    public final void setListener(AdListener listener) {
        this.listener = listener;
    }
}
