/*
 * Turns TT reward video events into calls on the owning RewardAdWrapper. Show, click, close,
 * reward and skip go to its handle methods, and completion and video errors go to its report
 * methods. For code 100, the show event also reads the mediation's chosen network and price and
 * updates the wrapper before handleShow runs. Each event is logged first with the sdk label and ad
 * type.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import ad.stat.AdLogFormatter;
import adsdk.AdManager;
import util.AdStyleResolver;
import logging.Logger;

public final class RewardVideoListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final String sdkName;

    public final boolean isGromore;

    public final RewardAdWrapper owner;

    public final TTRewardVideoAd ad;

    public RewardVideoListener(RewardAdWrapper owner, TTRewardVideoAd ad) {
        this.owner = owner;
        this.ad = ad;
        // Only code 100 counts as mediated and gets the gromore label; every other code gets tt.
        isGromore = owner.sdk == 100;
        sdkName = isGromore ? "gromore" : "tt";
    }

    @Override
    public final void onAdShow() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkName).append(" "), owner.adTypeName, " show", "ad_log");
        if (isGromore) {
            MediationBaseManager mediationManager = ad.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo bestEcpm = mediationManager.getShowEcpm();
                // recordShowEcpm receives the result even when it is null.
                AdStyleResolver.recordShowEcpm(bestEcpm, owner.adSource);
                if (bestEcpm != null) {
                    owner.groupKey = bestEcpm.getSdkName();
                    Logger.debug("ad_log", "gromore show adn name: " + owner.groupKey);
                    if (!TextUtils.isEmpty(bestEcpm.getEcpm())) {
                        try {
                            // The previous cpm is saved in loadStatus before parsing. The SDK's
                            // string price is divided by 100 and truncated, so "1530.5" gives 15.
                            // If parsing fails, loadStatus already holds the old cpm and cpm stays
                            // unchanged.
                            owner.loadStatus = owner.cpm;
                            owner.cpm = (int) (Float.parseFloat(bestEcpm.getEcpm()) / 100);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        owner.handleShow();
    }

    @Override
    public final void onAdVideoBarClick() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkName).append(" "), owner.adTypeName, " clicked", "ad_log");
        // The debug flag is true only for clicks with interaction type 4.
        AdManager.Holder.INSTANCE.adCallback.setDebug(ad.getInteractionType() == 4);
        owner.handleClick();
    }

    @Override
    public final void onAdClose() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkName).append(" "), owner.adTypeName, " close", "ad_log");
        owner.handleClose();
    }

    @Override
    public final void onVideoComplete() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkName).append(" "), owner.adTypeName, " complete", "ad_log");
        owner.reportEnd();
    }

    @Override
    public final void onVideoError() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkName).append(" "), owner.adTypeName, " video error", "ad_log");
        owner.reportCacheHit();
    }

    @Override
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
    }

    @Override
    public final void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
        // Only a verified reward reaches handleReward. An unverified one is neither logged nor
        // handled.
        if (rewardVerify) {
            AdLogFormatter.appendAndSend(new StringBuilder().append(sdkName).append(" "), owner.adTypeName, " reward", "ad_log");
            owner.handleReward();
        }
    }

    @Override
    public final void onSkippedVideo() {
        AdLogFormatter.appendAndSend(new StringBuilder().append(sdkName).append(" "), owner.adTypeName, " skip", "ad_log");
        // A skip is handled as a dismiss, not a close.
        owner.handleDismiss();
    }
}
