/*
 * Turns a dislike choice on a TTFeedAd shown by FeedAdWrapper into a close: any selected item,
 * whatever its position or value, calls handleClose, while cancel and show do nothing.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import ad.stat.AdLogFormatter;

public final class GromoreCloseListener implements TTAdDislike.DislikeInteractionCallback {
    public final FeedAdWrapper owner;

    public GromoreCloseListener(FeedAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("gromore "), owner.adTypeName, " close", "ad_log");
        owner.handleClose();
    }

    @Override
    public void onShow() {
    }
}
