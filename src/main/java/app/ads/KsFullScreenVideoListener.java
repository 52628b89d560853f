/*
 * Routes a KsFullScreenVideoAd's playback events to its FullScreenVideoAdData, one owner handler
 * per event. Closing comes from the page dismiss, a skip goes to handleDismiss, and a play error
 * is passed on through reportCacheHit. Showing is counted at play start, where an ad that was bid
 * on also sends its price back to the SDK.
 */
package app.ads;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import adsdk.AdManager;

public final class KsFullScreenVideoListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenVideoAdData owner;
    public final KsFullScreenVideoAd ad;

    public KsFullScreenVideoListener(FullScreenVideoAdData owner, KsFullScreenVideoAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks  ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" clicked, isBidding: "), owner.bidding, "ad_log");
        // Every click turns the flag on, whatever the interaction type.
        AdManager.Holder.INSTANCE.adCallback.setDebug(true);
        owner.handleClick();
    }

    @Override
    public void onPageDismiss() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" close, isBidding: "), owner.bidding, "ad_log");
        owner.handleClose();
    }

    @Override
    public void onSkippedVideo() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" skip, isBidding: "), owner.bidding, "ad_log");
        owner.handleDismiss();
    }

    @Override
    public void onVideoPlayEnd() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" complete, isBidding: "), owner.bidding, "ad_log");
        owner.reportEnd();
    }

    @Override
    public void onVideoPlayError(int p1, int p2) {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" play error, isBidding: "), owner.bidding, "ad_log");
        // The two error values are not passed on.
        owner.reportCacheHit();
    }

    @Override
    public void onVideoPlayStart() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" show, isBidding: "), owner.bidding, "ad_log");
        if (owner.bidding) {
            // cpm came from showAd as getECPM() / 100, so an eCPM of 1234 returns as 1200.
            ad.setBidEcpm(owner.cpm * 100);
        }
        owner.handleShow();
    }
}
