/*
 * Maps Kuaishou interstitial events onto the owning InterstitialAdWrapper. Clicks go to
 * handleClick, shows to handleShow and closes to handleClose. Skip, play error and play end go to
 * reportStart, reportCacheHit and reportEnd. Show and close handling are posted through
 * UiThreads.runOnUiThread.
 */
package app.ads;

import adsdk.AdManager;
import app.concurrent.UiThreads;
import com.kwad.sdk.api.KsInterstitialAd;
import logging.Logger;

public final class InterstitialKsListener implements KsInterstitialAd.AdInteractionListener {

    public final InterstitialAdWrapper owner;

    public final KsInterstitialAd ksAd;

    /**
     * Set by the first close task that runs, so a later task from onAdClosed or onPageDismiss
     * skips handleClose. It is only read and written inside those posted tasks.
     */
    public boolean closeHandled;

    public InterstitialKsListener(InterstitialAdWrapper owner, KsInterstitialAd ksAd) {
        this.owner = owner;
        this.ksAd = ksAd;
    }

    @Override
    public final void onAdClicked() {
        aegon.chrome.net.impl.a_2.j(new StringBuilder("ks ").append(owner.adTypeName).append(" ").append(owner.getPlacement())
                .append(" clicked, isBidding: "), owner.bidding, "ad_log");
        // Every click sets the debug flag to true. RewardVideoListener instead sets it from the
        // interaction type.
        AdManager.Holder.INSTANCE.adCallback.setDebug(true);
        owner.handleClick();
    }

    @Override
    public final void onAdClosed() {
        Logger.info("ad_log", "ks " + owner.adTypeName + ' ' + owner.getPlacement() + " close, isBidding: " + owner.bidding);
        UiThreads.runOnUiThread(() -> {
            if (!closeHandled) {
                closeHandled = true;
                owner.handleClose();
            }
        });
    }

    @Override
    public final void onAdShow() {
        aegon.chrome.net.impl.a_2.j(new StringBuilder("ks ").append(owner.adTypeName).append(" ").append(owner.getPlacement())
                .append(" show, isBidding: "), owner.bidding, "ad_log");
        // A bidding ad reports its price back to Kuaishou scaled by 100, so cpm 12 sends 1200,
        // before the show is handled.
        if (owner.bidding) {
            ksAd.setBidEcpm(owner.cpm * 100);
        }
        UiThreads.runOnUiThread(owner::handleShow);
    }

    @Override
    public final void onPageDismiss() {
        Logger.info("ad_log", "ks " + owner.adTypeName + ' ' + owner.getPlacement() + " onPageDismiss, isBidding: " + owner.bidding);
        // The same guarded close as onAdClosed, so whichever callback's task runs first handles
        // the close.
        UiThreads.runOnUiThread(() -> {
            if (!closeHandled) {
                closeHandled = true;
                owner.handleClose();
            }
        });
    }

    @Override
    public final void onSkippedAd() {
        aegon.chrome.net.impl.a_2.j(new StringBuilder("ks ").append(owner.adTypeName).append(" ").append(owner.getPlacement())
                .append(" skip, isBidding: "), owner.bidding, "ad_log");
        owner.reportStart();
    }

    @Override
    public final void onVideoPlayStart() {
    }

    @Override
    public final void onVideoPlayError(int code, int extra) {
        owner.reportCacheHit();
    }

    @Override
    public final void onVideoPlayEnd() {
        aegon.chrome.net.impl.a_2.j(new StringBuilder("ks ").append(owner.adTypeName).append(" ").append(owner.getPlacement())
                .append(" complete, isBidding: "), owner.bidding, "ad_log");
        owner.reportEnd();
    }
}
