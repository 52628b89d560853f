/*
 * Relays a dislike choice on a Baidu express ad to its FeedAdWrapper as a close, after logging it
 * with the bidding flag. The dislike window show and close callbacks do nothing.
 */
package app.ads;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class BaiduDislikeListener implements ExpressResponse.ExpressDislikeListener {

    public final FeedAdWrapper wrapper;

    public BaiduDislikeListener(final FeedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDislikeItemClick(final String s) {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(wrapper.adTypeName)
                .append(" close, isBidding: "), wrapper.bidding, "ad_log");
        // Any dislike item closes the ad, whatever its text.
        wrapper.handleClose();
    }

    @Override
    public void onDislikeWindowClose() {

    }

    @Override
    public void onDislikeWindowShow() {

    }

}
