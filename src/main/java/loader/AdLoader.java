package loader;

import android.content.Context;
import android.os.SystemClock;

import com.talrobex.ad.cache.AdCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import adconfig.AdItem;
import ads.adapter.LoadAdParam;
import ads.core.AdConfigManager;
import ads.core.AdTypeConfig;
import ads.core.BaseAd;
import app.ads.AdConstants;
import app.auth.AuthCallback;
import bidding.BiddingAdSource;
import bidding.BiddingObserver;
import bidding.BiddingTask;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import logging.Logger;

/**
 * The load engine of one ad type: the group waterfall (the slots of a group load together and the
 * best price of the group wins; a group with no ad falls through to the next) next to a bidding
 * round (biddingAdConfig's bidders for the type, compared once a bid reaches the trigger price,
 * the wait (bidding_time_out of the position) is over, or every bidder and the waterfall are
 * done). The highest price wins: a foreground load hands it to the callback, a background load
 * caches it; the other loaded ads are told they lost and go into the cache.
 */
public final class AdLoader {
    /** Waited for bidders when the position has no bidding_time_out (ms). */
    static final long DEFAULT_BIDDING_WAIT = 3000;

    public interface Callback {
        void onAdLoaded(BaseAd ad);

        void onComplete();

        void onFailed();
    }

    public static final class Builder {
        public List<List<AdItem>> configs;
        public Context context;
        public String type;
        public String eventId;
        public AdCacheManager.AdFilter filter;
        public String adPos;
        public boolean foreground;
        public boolean filterJunkUser;
        public int existCacheMaxCpm = -1;
        public boolean existCacheAdLookForMaxCpm;
        public String pageType;
        public Callback callback;

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** Passed to the bidding round; BiddingObserver reaches the loader through this$0. */
    public static final class BiddingCallback implements BiddingTask.BiddingListener {
        public final AdLoader this$0;

        public BiddingCallback(AdLoader loader) {
            this$0 = loader;
        }

        public void onBiddingFinished() {
            this$0.onBiddingFinished();
        }
    }

    private final Builder params;
    public final String logTag;
    public final String adPos;
    public final boolean foregroundLoad;
    public final List<BaseAd> biddingAds = new CopyOnWriteArrayList<>();
    public volatile boolean compared;
    public volatile boolean compareStarted;
    public volatile boolean waitTimedOut;
    public Disposable timeoutDisposable;
    private BaseAd waterfallAd;
    private boolean waterfallDone;
    private boolean biddingDone = true;

    AdLoader(Builder builder) {
        params = builder;
        logTag = builder.eventId == null ? "" : builder.eventId;
        adPos = builder.adPos == null ? "" : builder.adPos;
        foregroundLoad = builder.foreground;
    }

    public void load() {
        List<List<AdItem>> groups = params.configs == null ? new ArrayList<>() : new ArrayList<>(params.configs);
        if (params.filterJunkUser) {
            // 垃圾用户只请求最后几组
            int count = AdConfigManager.InstanceHolder.instance.getLoadRetry();
            if (groups.size() > count) {
                groups = new ArrayList<>(groups.subList(groups.size() - count, groups.size()));
            }
        }
        Logger.log("ad_log", logTag + ": 开始加载 " + params.type + ", group size = " + groups.size());
        List<AdTypeConfig.AdTypeItem> bidders = bidders();
        if (!bidders.isEmpty()) {
            startBidding(bidders);
        }
        loadGroup(groups, 0);
    }

    private List<AdTypeConfig.AdTypeItem> bidders() {
        List<AdTypeConfig.AdTypeItem> bidders = new ArrayList<>();
        AdTypeConfig config = AdConfigManager.InstanceHolder.instance.biddingAdConfig;
        List<AdTypeConfig.AdTypeItem> items = config == null ? null : config.adTypes.getAdTypeItems(params.type);
        if (items != null) {
            for (AdTypeConfig.AdTypeItem item : items) {
                if (params.filter == null || params.filter.acceptsSdk(item.sdkType)) {
                    bidders.add(item);
                }
            }
        }
        return bidders;
    }

    private LoadAdParam param(int sdk, String group, String id, int cpm) {
        LoadAdParam param = new LoadAdParam(params.context, sdk, params.type, adPos, group, id, true);
        param.cpm = cpm;
        param.logTag = logTag;
        param.sceneName = "hierarchy";
        param.loadTimeMs = SystemClock.elapsedRealtime();
        return param;
    }

    private void startBidding(List<AdTypeConfig.AdTypeItem> bidders) {
        synchronized (this) {
            biddingDone = false;
        }
        BiddingTask task = new BiddingTask(params.context, adPos, params.type, true, params.pageType, logTag, bidders);
        task.totalCount = bidders.size();
        task.completedCount = new AtomicInteger();
        task.listener = new BiddingCallback(this);
        List<ObservableSource<Object>> sources = new ArrayList<>();
        for (AdTypeConfig.AdTypeItem item : bidders) {
            sources.add(new BiddingAdSource(param(item.sdkType, "bidding", item.adId, 0), params.type, item));
        }
        AdTypeConfig config = AdConfigManager.InstanceHolder.instance.biddingAdConfig;
        Long wait = config.params.biddingTimeOut.get(adPos);
        timeoutDisposable = Observable.timer(wait == null ? DEFAULT_BIDDING_WAIT : wait, TimeUnit.MILLISECONDS)
                .subscribe(t -> onWaitTimeout());
        Observable.merge(sources).subscribe(new BiddingObserver(task, logTag));
    }

    private void loadGroup(List<List<AdItem>> groups, int index) {
        if (index >= groups.size()) {
            onWaterfallDone(null);
            return;
        }
        List<AdItem> group = new ArrayList<>();
        for (AdItem item : groups.get(index)) {
            if (params.filter != null && (!params.filter.acceptsSdk(item.sdk) || !params.filter.acceptsCpm(item.cpm))) {
                continue;
            }
            if (params.existCacheAdLookForMaxCpm && item.cpm <= params.existCacheMaxCpm) {
                // 只找比缓存价格更高的广告
                continue;
            }
            group.add(item);
        }
        if (group.isEmpty()) {
            loadGroup(groups, index + 1);
            return;
        }
        final List<BaseAd> loaded = new CopyOnWriteArrayList<>();
        final AtomicInteger left = new AtomicInteger(group.size());
        for (AdItem item : group) {
            AdConstants.INSTANCE.loadAd(param(item.sdk, item.group, item.id, item.cpm), new AuthCallback() {
                boolean done;

                @Override
                public void onResult(BaseAd ad) {
                    if (!done) {
                        done = true;
                        loaded.add(ad);
                        next();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (!done) {
                        done = true;
                        Logger.log("ad_log", logTag + ": 加载失败 sdk " + item.sdk + ", " + code + " " + msg);
                        next();
                    }
                }

                void next() {
                    if (left.decrementAndGet() > 0) {
                        return;
                    }
                    if (loaded.isEmpty()) {
                        loadGroup(groups, index + 1);
                        return;
                    }
                    BaseAd best = Collections.max(loaded);
                    for (BaseAd ad : loaded) {
                        if (ad != best) {
                            cacheAd(ad);
                        }
                    }
                    onWaterfallDone(best);
                }
            });
        }
    }

    private void onWaterfallDone(BaseAd ad) {
        boolean compareNow;
        synchronized (this) {
            waterfallDone = true;
            if (compared) {
                compareNow = false;
            } else {
                waterfallAd = ad;
                compareNow = (biddingDone || waitTimedOut) && !compareStarted;
                if (compareNow) {
                    compareStarted = true;
                }
            }
        }
        if (compareNow) {
            startCompare();
        } else if (ad != null && compared) {
            cacheAd(ad);
        }
    }

    void onWaitTimeout() {
        boolean compareNow;
        synchronized (this) {
            waitTimedOut = true;
            compareNow = !compareStarted && (waterfallDone || !biddingAds.isEmpty());
            if (compareNow) {
                compareStarted = true;
            }
        }
        if (compareNow) {
            startCompare();
        }
    }

    void onBiddingFinished() {
        boolean compareNow;
        synchronized (this) {
            biddingDone = true;
            compareNow = waterfallDone && !compareStarted;
            if (compareNow) {
                compareStarted = true;
            }
        }
        if (compareNow) {
            startCompare();
        }
    }

    /** Compares the bidding ads with the waterfall's ad once; the highest cpm wins. */
    public void startCompare() {
        List<BaseAd> candidates;
        synchronized (this) {
            if (compared) {
                return;
            }
            compared = true;
            candidates = new ArrayList<>(biddingAds);
            if (waterfallAd != null) {
                candidates.add(waterfallAd);
            }
        }
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        Callback callback = params.callback;
        if (candidates.isEmpty()) {
            Logger.log("ad_log", logTag + ": 没有加载到广告 " + params.type);
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        BaseAd winner = Collections.max(candidates);
        Logger.log("ad_log", logTag + ": 比价结果 " + winner);
        for (BaseAd ad : candidates) {
            if (ad.bidding) {
                ad.onBidResult(winner.cpm);
            }
            if (ad != winner) {
                cacheAd(ad);
            }
        }
        if (foregroundLoad && callback != null) {
            callback.onAdLoaded(winner);
        } else {
            cacheAd(winner);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void cacheAd(BaseAd ad) {
        AdCacheManager.Holder.instance.saveCache(logTag, ad, params.type, true);
    }
}
