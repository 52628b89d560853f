/*
 * Wraps one loaded feed ad object, kept in adHintView, from one of several ad SDKs, with the
 * numeric sdk code choosing which SDK calls apply, and turns it into a View the host can place.
 * renderView attaches that SDK's listeners and starts rendering. The NativeExpressADView and
 * KsFeedAd paths build the wrapping FrameLayout at once; for the TTFeedAd path,
 * GromoreFeedAdListener builds it when the render succeeds. getView returns that container once it
 * is set, and the listeners share the context and rendered fields with this class. Bidding results
 * go back to the SDK through reportWin and reportLoss, and destroy releases the SDK object and
 * drops the context.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import ads.adapter.LoadAdParam;
import ads.core.ViewAd;
import adsdk.AdManager;
import logging.Logger;
import app.core.AppGlobals;

public final class FeedAdWrapper extends ViewAd {
    /**
     * Set by renderView and read by createLayoutParams and GromoreFeedAdListener to build views;
     * destroy sets it back to null.
     */
    public Context context;
    /**
     * Null until a render path builds it, so getView returns null while rendering has failed or
     * has not finished.
     */
    public FrameLayout container;
    /**
     * Set true just before a TT render starts; GromoreFeedAdListener reports a show only while it
     * is true and then clears it, so each render yields at most one reported show on that path.
     */
    public boolean rendered = false;

    public FeedAdWrapper(LoadAdParam param) {
        super(param);
    }

    /**
     * Used when the ad object and its price are already in hand; reportWin later sends cpm * 100,
     * so a cpm of 12 goes out as 1200.
     */
    public FeedAdWrapper(Object adHintView, int cpm, LoadAdParam param) {
        super(param);
        this.adHintView = adHintView;
        this.cpm = cpm;
    }

    @NonNull
    public FrameLayout.LayoutParams createLayoutParams(int height) {
        // Width is AdManager's size for this ad type, converted from dp to pixels with the stored
        // context, so renderView must have set context first; height is used as given, and every
        // caller shown passes WRAP_CONTENT.
        int width = AppGlobals.dpToPx(context, AdManager.Holder.INSTANCE.getPosSize(adTypeName));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    @Override
    public void destroy() {
        context = null;
        // Codes 1 and 100 share one branch, which destroys the object only when it is a
        // TTNativeExpressAd; every branch ends in super.destroy().
        switch (sdk) {
            case 1:
            case 100:
                if (adHintView instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) adHintView).destroy();
                }
                super.destroy();
                break;
            case 2:
                if (adHintView instanceof NativeExpressADView) {
                    ((NativeExpressADView) adHintView).destroy();
                }
                super.destroy();
                break;
            default:
                super.destroy();
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public boolean isAvailable() {
        // Starts true, so only an ExpressResponse under sdk 3 can veto availability here; other
        // SDKs rely on the base or cache checks alone.
        boolean available = true;
        if (sdk == 3 && adHintView instanceof ExpressResponse) {
            available = ((ExpressResponse) adHintView).isAdAvailable();
            Logger.debug("ad_log", adSource + ": 过期检查 -> isAdAvailable： " + available + ", " + this);
        }
        // With reporting on, the SDK result goes through isCacheValid instead of being combined
        // with super.isAvailable(); otherwise both must be true.
        if (reportEnabled) {
            return isCacheValid(available);
        } else {
            return super.isAvailable() && available;
        }
    }

    @Override
    public boolean isBiddingSupported() {
        // Only a TTNativeExpressAd with interaction type 4 qualifies; every other object,
        // including the TTFeedAd rendered under sdk 100, gives false.
        return adHintView instanceof TTNativeExpressAd && ((TTNativeExpressAd) adHintView).getInteractionType() == 4;
    }

    @Override
    public void reportLoss(int reason) {
        Logger.debug("ad_log",
                aegon.chrome.base.task.a_2.j("sendLossNotification, type = ").append(adTypeName).append(", sdk = ")
                        .append(sdk).toString());
        // Only codes 2 and 3 send a loss, and only when this ad took part in bidding; other codes
        // do nothing.
        switch (sdk) {
            case 2:
                if (bidding && adHintView instanceof NativeExpressADView) {
                    ((NativeExpressADView) adHintView).sendLossNotification(-1, reason, "");
                }
                break;
            case 3:
                // Reason 10001 is sent as "100" and every other reason as "203".
                if (bidding && adHintView instanceof ExpressResponse) {
                    ((ExpressResponse) adHintView).biddingFail(reason == 10001 ? "100" : "203");
                }
                break;
            default:
        }
    }

    @Override
    public void reportWin() {
        Logger.debug("ad_log",
                aegon.chrome.base.task.a_2.j("sendWinNotification, type = ").append(adTypeName).append(", sdk = ")
                        .append(sdk).append(", cpm = ").append(cpm * 100).toString());
        // The price is scaled by 100 before sending, e.g. cpm 12 becomes 1200 for sdk 2 and the
        // string "1200" for sdk 3.
        switch (sdk) {
            case 2:
                if (bidding && adHintView instanceof NativeExpressADView) {
                    ((NativeExpressADView) adHintView).sendWinNotification(cpm * 100);
                }
                break;
            case 3:
                if (bidding && adHintView instanceof ExpressResponse) {
                    ((ExpressResponse) adHintView).biddingSuccess(String.valueOf(cpm * 100));
                }
                break;
            default:
        }
    }

    @Override
    public void renderView(Context context) {
        // Stored before the null check, so a call with null also clears any earlier context.
        this.context = context;
        if (context == null) {
            // A null context fails the render with code -1 and an empty message.
            reportError(-1, "");
            return;
        }
        // A code with no case here leaves the container null and reports neither load nor error.
        switch (sdk) {
            case 1:
                if (adHintView instanceof TTNativeExpressAd) {
                    TTNativeExpressAd expressAd = (TTNativeExpressAd) adHintView;
                    expressAd.setExpressInteractionListener(new TtExpressListener(this, expressAd));
                    // The dislike callback needs an Activity, so a non-Activity context renders
                    // without one.
                    if (this.context instanceof Activity) {
                        expressAd.setDislikeCallback((Activity) this.context, new TtDislikeCallback(this));
                    }
                    expressAd.setDownloadListener(new ExpressDownloadListener(this));
                    // Set before render() because the later show callback reads it.
                    rendered = true;
                    expressAd.render();
                }
                break;
            case 100:
                if (adHintView instanceof TTFeedAd) {
                    TTFeedAd feedAd = (TTFeedAd) adHintView;
                    // Rendering finishes asynchronously: GromoreFeedAdListener builds the
                    // container and then calls reportLoaded or reportError.
                    feedAd.setExpressRenderListener(new GromoreFeedAdListener(this, feedAd));
                    if (this.context instanceof Activity) {
                        feedAd.setDislikeCallback((Activity) this.context, new GromoreCloseListener(this));
                    }
                    rendered = true;
                    Logger.debug("ad_log", "renderGromoreAd");
                    feedAd.render();
                }
                break;
            case 2:
                if (adHintView instanceof NativeExpressADView) {
                    NativeExpressADView adView = (NativeExpressADView) adHintView;
                    FrameLayout frame = new FrameLayout(context);
                    // ViewGroup.addView throws when the child already has a parent, so the ad view
                    // is first detached from any earlier container.
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    frame.addView(adView, createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The container is in place before render() is called, and this path reports
                    // neither load nor error itself.
                    container = frame;
                    adView.render();
                }
                break;
            case 4:
                if (adHintView instanceof KsFeedAd) {
                    KsFeedAd feedAd = (KsFeedAd) adHintView;
                    // When bidding, the SDK price is divided by 100 with integer division, e.g. an
                    // eCPM of 1234 becomes cpm 12, which KsFeedAdListener later sends back as
                    // 1200.
                    if (bidding) {
                        cpm = feedAd.getECPM() / 100;
                    }
                    feedAd.setAdInteractionListener(new KsFeedAdListener(this, feedAd));
                    View feedView = feedAd.getFeedView(context);
                    // The KsFeedAd view is obtained synchronously, so a null view fails at once
                    // with code -1.
                    if (feedView == null) {
                        reportError(-1, "");
                        return;
                    }
                    FrameLayout frame = new FrameLayout(context);
                    // Detached for the same reason as the NativeExpressADView above.
                    if (feedView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) feedView.getParent()).removeView(feedView);
                    }
                    frame.addView(feedView, createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                    container = frame;
                    // Load is reported right after the container is set, since this path waits for
                    // no render callback.
                    reportLoaded();
                }
                break;
            case 3:
                if (adHintView instanceof ExpressResponse) {
                    ExpressResponse response = (ExpressResponse) adHintView;
                    response.setInteractionListener(new BaiduExpressListener(this, response));
                    // As on the other paths, the dislike listener is attached only for an Activity
                    // context, though this call itself takes no Activity.
                    if (this.context instanceof Activity) {
                        response.setAdDislikeListener(new BaiduDislikeListener(this));
                    }
                    response.render();
                }
                break;
        }
    }
}
