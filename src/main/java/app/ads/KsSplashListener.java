/*
 * Routes Kuaishou splash screen callbacks to the SplashAdData that built the view in renderInto. A
 * skip, the end of display and a show error all call reportStart, so every way the splash ends
 * moves the flow on the same way. Start of display calls handleShow and a click calls handleClick.
 * The download tips dialog callbacks do nothing.
 */
package app.ads;

import com.kwad.sdk.api.KsSplashScreenAd;

import adsdk.AdManager;

/**
 * 快手开屏广告监听器
 */
public final class KsSplashListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    public final KsSplashScreenAd ksAd;
    public final SplashAdData adapter;

    public KsSplashListener(final SplashAdData splashAdapter, final KsSplashScreenAd splashAd) {
        adapter = splashAdapter;
        ksAd = splashAd;
    }

    @Override
    public void onAdClicked() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(adapter.adTypeName)
                .append(" clicked, isBidding: "), adapter.bidding, "ad_log");
        // Unlike the other splash listeners, which test an interaction type, every Kuaishou click
        // sets the debug flag to true.
        AdManager.Holder.INSTANCE.adCallback.setDebug(true);
        adapter.handleClick();
    }

    @Override
    public void onAdShowEnd() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(adapter.adTypeName)
                .append(" skip, isBidding: "), adapter.bidding, "ad_log");
        adapter.reportStart();
    }

    @Override
    public void onAdShowError(final int code, final String extra) {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(adapter.adTypeName)
                .append(" show error, isBidding: "), adapter.bidding, "ad_log");
        adapter.reportStart();
    }

    @Override
    public void onAdShowStart() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(adapter.adTypeName)
                .append(" show, isBidding: "), adapter.bidding, "ad_log");
        if (adapter.bidding) {
            // For bidding ads the adapter's cpm is sent back multiplied by 100, the reverse of the
            // division in renderInto, so cpm 15 is reported as 1500. This happens before
            // handleShow.
            ksAd.setBidEcpm(adapter.cpm * 100);
        }
        adapter.handleShow();
    }

    @Override
    public void onSkippedAd() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("ks ").append(adapter.adTypeName)
                .append(" skip, isBidding: "), adapter.bidding, "ad_log");
        adapter.reportStart();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

}
