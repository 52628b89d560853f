/*
 * Forwards Baidu splash ad callbacks to the SplashAdData that set this listener in renderInto.
 * Presenting the ad maps to handleShow and a click maps to handleClick. A dismissal and a failed
 * cache both call reportStart, so the splash flow continues the same way in either case. Cache
 * success and landing-page close are only logged, and onADLoaded and onAdFailed do nothing.
 */
package app.ads;

import com.baidu.mobads.sdk.api.SplashInteractionListener;

import ad.stat.AdLogFormatter;

/**
 * 百度开屏广告监听器
 */
public final class BaiduSplashListener implements SplashInteractionListener {

    public final SplashAdData adapter;

    public BaiduSplashListener(final SplashAdData splashAdapter) {
        adapter = splashAdapter;
    }

    @Override
    public void onAdCacheFailed() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(adapter.adTypeName)
                .append(" onAdCacheFailed, isBidding: "), adapter.bidding, "ad_log");
        // Cache failure ends the splash through the same reportStart call as a dismissal, not
        // through an error report.
        adapter.reportStart();
    }

    @Override
    public void onAdCacheSuccess() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(adapter.adTypeName)
                .append(" onAdCacheSuccess, isBidding: "), adapter.bidding, "ad_log");
    }

    @Override
    public void onADLoaded() {

    }

    @Override
    public void onAdClick() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(adapter.adTypeName)
                .append(" click, isBidding: "), adapter.bidding, "ad_log");
        adapter.handleClick();
    }

    @Override
    public void onAdDismissed() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(adapter.adTypeName)
                .append(" skip， isBidding: "), adapter.bidding, "ad_log");
        adapter.reportStart();
    }

    /**
     * A failure delivered here triggers no reportStart, unlike cache failure and dismissal.
     */
    @Override
    public void onAdFailed(final String msg) {

    }

    @Override
    public void onAdPresent() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(adapter.adTypeName)
                .append(" show, isBidding: "), adapter.bidding, "ad_log");
        adapter.handleShow();
    }

    @Override
    public void onLpClosed() {
        AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("bd "), adapter.adTypeName, " onLpClosed", "ad_log");
    }

}
