/*
 * Wraps one bidding ad load as an RxJava source. Subscribing reports a "try" event, then picks a
 * loader by ad type and passes this object as its callback. The loader answers through onResult or
 * onFailed. Every outcome, including bad parameters or an unknown type, reaches the subscriber as
 * an onNext value; this class never calls onError or onComplete.
 */
package bidding;

import android.text.TextUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Locale;

import ads.adapter.LoadAdParam;
import app.ads.AdConstants;
import adsdk.AdManager;
import app.auth.AuthCallback;
import app.channel.ChannelNames;
import ads.core.AdTypeConfig;
import ads.core.BaseAd;
import result.ErrorResult;

public final class BiddingAdSource implements ObservableSource<Object>, AuthCallback {
    public final LoadAdParam request;
    /** 广告类别 */
    public final String adType;
    /**
     * Config entry whose adId is stamped onto each loaded ad as its placement.
     */
    public final AdTypeConfig.AdTypeItem callback;
    /** 广告位 */
    public final String adPos;
    /** 事件 ID */
    public final String eventId;
    /** 结果回调 */
    public Observer<? super Object> observer;

    public BiddingAdSource(LoadAdParam request, String adType, AdTypeConfig.AdTypeItem callback) {
        this.request = request;
        this.adType = adType;
        this.callback = callback;
        adPos = request.adPosition;
        eventId = request.logTag;
    }

    @Override
    public void onFailed(int code, String msg) {
        // Event name is "<adType>_<channel>_fail_<code>_bidding", for example
        // "feed_<channel>_fail_3_bidding" for ad type "feed" and code 3.
        AdManager.Holder.INSTANCE.adCallback.logEvent(
                "hierarchy",
                String.format(Locale.getDefault(),
                        "%s_%s_fail_%d_bidding",
                        adType,
                        ChannelNames.getChannelName(request.sdkType),
                        code)
        );
        // A NoAdResult marker rather than silence, so the downstream observer still counts this
        // bidder as done.
        observer.onNext(new NoAdResult());
    }

    @Override
    public void onResult(BaseAd baseAd) {
        // Tags the ad with the configured ad id before handing it on.
        baseAd.placement = callback.adId;
        observer.onNext(baseAd);
    }

    @Override
    public void subscribe(Observer<? super Object> observer) {
        // Stored before the checks so the error path below and later loader callbacks all reach
        // the same observer.
        this.observer = observer;
        // A missing request or config, or an empty ad type, emits an ErrorResult value and skips
        // loading.
        if (request == null || callback == null || TextUtils.isEmpty(adType)) {
            observer.onNext(new ErrorResult("params is error"));
            return;
        }

        // Position and event id ride along as extra parameters on the try event.
        HashMap<String, String> params = new HashMap<>();
        params.put("ex_ary[ad_pos]", adPos);
        params.put("ex_ary[event_id]", eventId);
        AdManager.Holder.INSTANCE.reportEventWithParams(
                "hierarchy",
                String.format(Locale.getDefault(),
                        "%s_%s_try_bidding",
                        adType,
                        ChannelNames.getChannelName(request.sdkType)),
                params
        );
        // Both interstitial types share one loader, as do both feed types; "stream" goes through
        // AdManager instead of AdConstants; any other type emits an ErrorResult.
        switch (adType) {
            case "full_screen_interstitial":
            case "interstitial":
                new AdConstants().loadInterstitial(request, this);
                break;
            case "reward_video":
                new AdConstants().loadRewardVideo(request, this);
                break;
            case "full_screen_video_ad":
                new AdConstants().loadFullScreenVideo(request, this);
                break;
            case "splash":
                new AdConstants().loadSplash(request, this);
                break;
            case "feed":
            case "small_feed":
                new AdConstants().loadFeed(request, this);
                break;
            case "stream":
                AdManager.Holder.INSTANCE.loadAd(request, this);
                break;
            default:
                observer.onNext(new ErrorResult("unknown ad type: " + adType));
                break;
        }
    }

    /**
     * Data-free marker emitted when a bidder reports failure.
     */
    public static final class NoAdResult {
    }
}
