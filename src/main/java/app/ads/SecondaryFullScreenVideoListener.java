/*
 * Receives TTFullScreenVideoAd playback events for an InterstitialAdWrapper and passes each one to
 * an owner handler after a log line prefixed with codeId. It behaves like FullScreenVideoListener,
 * with two differences. A click sets the flag to whether the interaction type is 4, and a skip
 * goes to reportStart. For gromore ads, the show records the network and the shown eCPM, moving
 * the old cpm into loadStatus.
 */
package app.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import ad.stat.AdLogFormatter;
import adsdk.AdManager;
import logging.Logger;
import util.AdStyleResolver;

public final class SecondaryFullScreenVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final InterstitialAdWrapper owner;
    /**
     * Used only as the log prefix.
     */
    public final String codeId;
    /**
     * When false, the mediation lookup on show is skipped and cpm stays as loaded.
     */
    public final boolean isGromore;
    public final TTFullScreenVideoAd ad;

    public SecondaryFullScreenVideoListener(InterstitialAdWrapper owner, String codeId, boolean isGromore, TTFullScreenVideoAd ad) {
        this.owner = owner;
        this.codeId = codeId;
        this.isGromore = isGromore;
        this.ad = ad;
    }

    @Override
    public void onAdClose() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " close", "ad_log");
        owner.handleClose();
    }

    @Override
    public void onAdShow() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " show", "ad_log");
        if (isGromore) {
            MediationBaseManager manager = ad.getMediationManager();
            if (manager != null) {
                MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                AdStyleResolver.recordShowEcpm(ecpmInfo, owner.adSource);
                if (ecpmInfo != null) {
                    owner.groupKey = ecpmInfo.getSdkName();
                    Logger.debug("ad_log",
                            aegon.chrome.base.task.a_2.j("gromore show adn name: ").append(owner.groupKey).toString());
                    // TextUtils.isEmpty covers null and "", so with no price both cpm and
                    // loadStatus stay as they were.
                    if (!TextUtils.isEmpty(ecpmInfo.getEcpm())) {
                        try {
                            // keep the previous price before taking the one actually shown
                            owner.loadStatus = owner.cpm;
                            // e.g. "2099" gives 20.99 and cpm 20; if parsing throws, loadStatus
                            // already holds the old cpm while cpm is unchanged.
                            owner.cpm = (int) (Float.parseFloat(ecpmInfo.getEcpm()) / 100f);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        // Runs whether or not a price was read, so every show reaches the owner.
        owner.handleShow();
    }

    @Override
    public void onAdVideoBarClick() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " clicked", "ad_log");
        // Sets the flag on every click, true for interaction type 4 and false otherwise.
        AdManager.Holder.INSTANCE.adCallback.setDebug(ad.getInteractionType() == 4);
        owner.handleClick();
    }

    @Override
    public void onSkippedVideo() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " skip", "ad_log");
        // A skip is passed to reportStart rather than a dismiss handler.
        owner.reportStart();
    }

    @Override
    public void onVideoComplete() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " complete", "ad_log");
        owner.reportEnd();
    }
}
