/*
 * Receives TTFullScreenVideoAd playback events for a FullScreenVideoAdData and passes each one to
 * the matching owner handler after a log line prefixed with codeId. For gromore ads, the show
 * event also records the eCPM actually shown and the network that supplied it. That shown price
 * replaces the owner's cpm, and the old value is kept in loadStatus.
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

public final class FullScreenVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenVideoAdData owner;
    /**
     * Either "gromore" or "tt", as chosen by showAd; used only as the log prefix.
     */
    public final String codeId;
    /**
     * When false, onAdShow skips the mediation lookup, so cpm stays as loaded.
     */
    public final boolean isGromore;
    public final TTFullScreenVideoAd ad;

    public FullScreenVideoListener(FullScreenVideoAdData owner, String codeId, boolean isGromore, TTFullScreenVideoAd ad) {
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
                    // TextUtils.isEmpty covers both null and "", so a missing price leaves cpm and
                    // loadStatus untouched.
                    if (!TextUtils.isEmpty(ecpmInfo.getEcpm())) {
                        try {
                            // keep the previous price before taking the one actually shown
                            owner.loadStatus = owner.cpm;
                            // The string is divided by 100 as a float and truncated, e.g. "1550"
                            // gives 15.5 and cpm 15; if parsing throws, loadStatus already holds
                            // the old cpm and cpm keeps its value.
                            owner.cpm = (int) (Float.parseFloat(ecpmInfo.getEcpm()) / 100f);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        // Runs whether or not a price was found, so every show reaches the owner.
        owner.handleShow();
    }

    @Override
    public void onAdVideoBarClick() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " click", "ad_log");
        // Only interaction type 4 turns the flag on; other clicks leave it as it was.
        if (ad.getInteractionType() == 4) {
            AdManager.Holder.INSTANCE.adCallback.setDebug(true);
        }
        owner.handleClick();
    }

    @Override
    public void onSkippedVideo() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " skip", "ad_log");
        // A skip ends in handleDismiss, not handleClose.
        owner.handleDismiss();
    }

    @Override
    public void onVideoComplete() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(codeId).append(" "), owner.adTypeName, " complete", "ad_log");
        owner.reportEnd();
    }
}
