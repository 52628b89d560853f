/*
 * Receives the SDK's reward video events and hands each one to the wrapper held in holder, which
 * runs the click, close, reward, show and end handling. Most events first build a message from the
 * ad type name, the placement and an event word. That message goes to a_2.j together with the
 * holder's bidding flag and the "ad_log" tag. The SDK decides the order of the calls, and the
 * class keeps no state besides its two final references.
 */
package app.ads;

import adsdk.AdManager;
import ads.core.BaseAd;
import com.kwad.sdk.api.KsRewardVideoAd;

public final class KsRewardAdCallback implements KsRewardVideoAd.RewardAdInteractionListener {
    public final RewardAdWrapper holder;
    public final KsRewardVideoAd rewardAd;

    public KsRewardAdCallback(RewardAdWrapper rewardAdWrapper, KsRewardVideoAd ksRewardVideoAd) {
        this.holder = rewardAdWrapper;
        this.rewardAd = ksRewardVideoAd;
    }

    @Override
    public final void onAdClicked() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(this.holder.adTypeName).append(" ")
                .append(this.holder.getPlacement()).append(" clicked, isBidding: "), this.holder.bidding, "ad_log");
        // Sets the debug flag on the shared ad callback before the click is handled; nothing in
        // this class clears it again.
        AdManager.Holder.INSTANCE.adCallback.setDebug(true);
        this.holder.handleClick();
    }

    @Override
    public final void onPageDismiss() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(this.holder.adTypeName).append(" ")
                .append(this.holder.getPlacement()).append(" close, isBidding: "), this.holder.bidding, "ad_log");
        this.holder.handleClose();
    }

    @Override
    public final void onRewardVerify() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(this.holder.adTypeName).append(" ")
                .append(this.holder.getPlacement()).append(" reward, isBidding: "), this.holder.bidding, "ad_log");
        this.holder.handleReward();
    }

    @Override
    public final void onVideoPlayStart() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(this.holder.adTypeName).append(" ")
                .append(this.holder.getPlacement()).append(" show, isBidding: "), this.holder.bidding, "ad_log");
        // For bidding ads the price is reported back to the SDK when playback starts, before
        // handleShow runs. cpm is scaled by 100, so a cpm of 12 is sent as 1200.
        BaseAd ad = this.holder;
        if (ad.bidding) {
            this.rewardAd.setBidEcpm(ad.cpm * 100);
        }
        this.holder.handleShow();
    }

    /**
     * Skipping to the end is neither logged nor forwarded.
     */
    @Override
    public final void onVideoSkipToEnd(long j) {
    }

    @Override
    public final void onVideoPlayEnd() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(this.holder.adTypeName).append(" ")
                .append(this.holder.getPlacement()).append(" complete, isBidding: "), this.holder.bidding, "ad_log");
        this.holder.reportEnd();
    }

    @Override
    public final void onVideoPlayError(int i, int i2) {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(this.holder.adTypeName).append(" ")
                .append(this.holder.getPlacement()).append(" video error, isBidding: "), this.holder.bidding, "ad_log");
        this.holder.reportCacheHit();
    }

    /**
     * Extra and step reward callbacks are ignored; only onRewardVerify leads to handleReward.
     */
    @Override
    public final void onExtraRewardVerify(int i) {
    }

    @Override
    public final void onRewardStepVerify(int i, int i2) {
    }
}
