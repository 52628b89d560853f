// Stand-in for the CSJ (Pangle) ad SDK's TTRewardVideoAd: shown over the given Activity, it
// reports show, click on a tap, then after StandInAds.VIDEO_MS video complete, reward verify and
// reward arrived; closed before that it reports skipped (no reward); close when its close label
// is tapped.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

import adstandin.StandInAds;

public final class TTRewardVideoAd {
    private final int price;
    private final long expiresAt = System.currentTimeMillis() + StandInAds.VALID_MS;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(String codeId) {
        this.price = StandInAds.priceOf(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in ad starts no app download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        StandInAds.playFullScreen(activity,
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdVideoBarClick(); },
                () -> {
                    if (listener != null) {
                        listener.onVideoComplete();
                        listener.onRewardVerify(true, 1, "", 0, "");
                        listener.onRewardArrived(true, 0, new Bundle());
                    }
                },
                () -> { if (listener != null) listener.onSkippedVideo(); },
                () -> { if (listener != null) listener.onAdClose(); });
    }

    /** 3: a landing-page ad (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public long getExpirationTimestamp() {
        return expiresAt;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(price);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
