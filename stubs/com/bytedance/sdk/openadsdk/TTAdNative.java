// Stand-in for the CSJ (Pangle) ad SDK's TTAdNative: each load posts its result on the main
// Looper (one stand-in ad priced from its slot id), or the error callback when the slot has no
// code id. Splash loads report load success, then render success. A full-screen video (or
// interstitial) code id that a custom network fills (StandInMediation) loads through its adapters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.StandInMediation;

import java.util.Collections;
import java.util.List;

import adstandin.StandInAds;

public final class TTAdNative {
    private static final String NO_CODE_ID = "empty code id";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(slot.codeId)) {
                listener.onError(StandInAds.NO_SLOT_ID, NO_CODE_ID);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.codeId);
            StandInMediation.Slot custom = StandInMediation.SLOTS.get(slot.codeId);
            if (custom != null) {
                ad.loadFrom(context, slot, custom, listener);
                return;
            }
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(slot.codeId)) {
                listener.onError(StandInAds.NO_SLOT_ID, NO_CODE_ID);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeoutMs) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(slot.codeId)) {
                listener.onSplashLoadFail(new CSJAdError(StandInAds.NO_SLOT_ID, NO_CODE_ID));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot.codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(slot.codeId)) {
                listener.onError(StandInAds.NO_SLOT_ID, NO_CODE_ID);
                return;
            }
            listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot)));
        });
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(slot.codeId)) {
                listener.onError(StandInAds.NO_SLOT_ID, NO_CODE_ID);
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
        });
    }
}
