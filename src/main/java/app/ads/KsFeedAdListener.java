/*
 * Forwards a KsFeedAd's click, show and dislike events to its FeedAdWrapper as handleClick,
 * handleShow and handleClose, and ignores the download-tip dialog events. When the ad was bid on,
 * the show also sends the price back to the SDK.
 */
package app.ads;

import com.kwad.sdk.api.KsFeedAd;

import adsdk.AdManager;

public final class KsFeedAdListener implements KsFeedAd.AdInteractionListener {
    public final FeedAdWrapper owner;
    public final KsFeedAd feedAd;

    public KsFeedAdListener(FeedAdWrapper owner, KsFeedAd feedAd) {
        this.owner = owner;
        this.feedAd = feedAd;
    }

    @Override
    public void onAdClicked() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" clicked, isBidding: "), owner.bidding, "ad_log");
        // Every click turns the flag on, whatever the ad's interaction type.
        AdManager.Holder.INSTANCE.adCallback.setDebug(true);
        owner.handleClick();
    }

    @Override
    public void onAdShow() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" show, isBidding: "), owner.bidding, "ad_log");
        if (owner.bidding) {
            // cpm was set in renderView as getECPM() / 100, so the price sent back is rounded down
            // to a multiple of 100, e.g. 1234 returns as 1200.
            feedAd.setBidEcpm(owner.cpm * 100);
        }
        owner.handleShow();
    }

    @Override
    public void onDislikeClicked() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(owner.adTypeName).append(" ")
                .append(owner.getPlacement()).append(" close, isBidding: "), owner.bidding, "ad_log");
        owner.handleClose();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }
}
