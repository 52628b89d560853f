/*
 * Connects a CSJSplashAd's click, close and show callbacks to its SplashAdData. Log lines are
 * tagged with sdkTag, which SplashAdData.renderInto sets to "tt" or "gromore". On show the SDK's
 * splash view is stored. For GroMore only, the shown eCPM is read from the mediation manager to
 * update the adapter's groupKey and cpm, and this happens before handleShow runs so handleShow
 * sees the final price. Close calls reportStart.
 */
package app.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import adsdk.AdManager;
import ad.stat.AdLogFormatter;
import logging.Logger;
import util.AdStyleResolver;

/**
 * 穿山甲开屏广告监听器
 */
public final class CsjSplashListener implements CSJSplashAd.SplashAdListener {

    public final boolean gromore;
    public final String sdkTag;
    public final CSJSplashAd csjAd;
    public final SplashAdData splashAdapter;

    public CsjSplashListener(final SplashAdData adapter, final String tag, final boolean isGroMore,
                      final CSJSplashAd splashAd) {
        splashAdapter = adapter;
        sdkTag = tag;
        gromore = isGroMore;
        csjAd = splashAd;
    }

    @Override
    public void onSplashAdClick(final CSJSplashAd splashAd) {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkTag).append(" "), splashAdapter.adTypeName,
                " clicked", "ad_log");
        // The debug flag follows whether the ad's interaction type equals 4, and is set before
        // handleClick.
        AdManager.Holder.INSTANCE.adCallback.setDebug(csjAd.getInteractionType() == 4);
        splashAdapter.handleClick();
    }

    @Override
    public void onSplashAdClose(final CSJSplashAd splashAd, final int i) {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkTag).append(" "), splashAdapter.adTypeName,
                " skip", "ad_log");
        splashAdapter.reportStart();
    }

    @Override
    public void onSplashAdShow(final CSJSplashAd splashAd) {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkTag).append(" "), splashAdapter.adTypeName,
                " show", "ad_log");
        splashAdapter.splashView = splashAd.getSplashView();
        if (gromore) {
            MediationBaseManager manager = splashAd.getMediationManager();
            if (manager != null) {
                MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                // recordShowEcpm is called before the null check, so it receives the info even
                // when it is null; only the field reads below need a non-null value.
                AdStyleResolver.recordShowEcpm(ecpmInfo, splashAdapter.adSource);
                if (ecpmInfo != null) {
                    splashAdapter.groupKey = ecpmInfo.getSdkName();
                    Logger.debug("ad_log", "gromore show adn name: " + splashAdapter.groupKey);
                    if (!TextUtils.isEmpty(ecpmInfo.getEcpm())) {
                        try {
                            // The previous cpm is kept in loadStatus before it is replaced. The
                            // eCPM string is divided by 100 and truncated, so "1234.5" becomes 12.
                            // If parsing fails, loadStatus has already taken the old cpm and cpm
                            // is left unchanged.
                            splashAdapter.loadStatus = splashAdapter.cpm;
                            splashAdapter.cpm = (int) (Float.parseFloat(ecpmInfo.getEcpm()) / 100);
                        } catch (NumberFormatException e) {
                            // 无法解析的 ecpm 忽略，保留原价格
                        }
                    }
                }
            }
        }
        splashAdapter.handleShow();
    }

}
