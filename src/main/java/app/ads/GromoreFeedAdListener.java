/*
 * Handles render and interaction events of a TTFeedAd wrapped by FeedAdWrapper. A successful
 * render wraps the SDK's ad view in a centred FrameLayout, stores it as the owner's container and
 * reports the ad loaded. A failed render reports the SDK's error code and message instead. Shows
 * are reported once per render through the owner's rendered flag. On that show, the eCPM actually
 * shown replaces the owner's cpm.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import ad.stat.AdLogFormatter;
import adsdk.AdManager;
import logging.Logger;
import util.AdStyleResolver;

public final class GromoreFeedAdListener implements MediationExpressRenderListener {
    public final FeedAdWrapper owner;
    public final TTFeedAd feedAd;

    public GromoreFeedAdListener(FeedAdWrapper owner, TTFeedAd feedAd) {
        this.owner = owner;
        this.feedAd = feedAd;
    }

    @Override
    public void onAdClick() {
        AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("grompre "), owner.adTypeName, " clicked", "ad_log");
        // Sets the flag on every click, true for interaction type 4 and false otherwise.
        AdManager.Holder.INSTANCE.adCallback.setDebug(feedAd.getInteractionType() == 4);
        owner.handleClick();
    }

    @Override
    public void onAdShow() {
        // only the first show after a render is reported
        if (owner.rendered) {
            AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("gromore "), owner.adTypeName, " show", "ad_log");
            // Cleared first, so later show callbacks for the same render do nothing until
            // renderView sets the flag again.
            owner.rendered = false;
            MediationBaseManager manager = feedAd.getMediationManager();
            if (manager != null) {
                MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                AdStyleResolver.recordShowEcpm(ecpmInfo, owner.adSource);
                if (ecpmInfo != null) {
                    owner.groupKey = ecpmInfo.getSdkName();
                    Logger.debug("ad_log",
                            aegon.chrome.base.task.a_2.j("gromore show adn name: ").append(owner.groupKey).toString());
                    if (!TextUtils.isEmpty(ecpmInfo.getEcpm())) {
                        try {
                            // keep the previous price before taking the one actually shown
                            owner.loadStatus = owner.cpm;
                            // e.g. "830" gives 8.3 and cpm 8; on a parse failure loadStatus holds
                            // the old cpm and cpm is unchanged.
                            owner.cpm = (int) (Float.parseFloat(ecpmInfo.getEcpm()) / 100f);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            // Inside the rendered check, so handleShow runs only for the first show of a render.
            owner.handleShow();
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.info("ad_log",
                aegon.chrome.base.task.a_2.j("gromore ").append(owner.adTypeName).append(" render fail, ").append(code)
                        .append(", ").append(msg).toString());
        // The SDK's code and message pass through unchanged; a missing ad view arrives here as
        // code -1.
        owner.reportError(code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean abruptExit) {
        Logger.info("ad_log",
                aegon.chrome.base.task.a_2.j("gromore ").append(owner.adTypeName).append(" render suc").toString());
        // Built with the context that renderView stored on the owner.
        FrameLayout frame = new FrameLayout(owner.context);
        // The view is taken from the feed ad, not from the callback's view argument.
        View adView = feedAd.getAdView();
        if (adView == null) {
            onRenderFail(null, "adView is null", -1);
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        frame.addView(adView, owner.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
        // The container is set before reportLoaded, so getView already returns the frame when the
        // load is reported.
        owner.container = frame;
        owner.reportLoaded();
    }
}
