/*
 * Turns any dislike option picked on a ByteDance express ad into a close of its FeedAdWrapper,
 * ignoring the position, value and enforce flag. The show and cancel callbacks do nothing.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import ad.stat.AdLogFormatter;

public final class TtDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final FeedAdWrapper wrapper;

    public TtDislikeCallback(final FeedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSelected(final int position, final String value, final boolean enforce) {
        AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("tt "), wrapper.adTypeName, " close", "ad_log");
        wrapper.handleClose();
    }

    @Override
    public void onShow() {

    }

}
