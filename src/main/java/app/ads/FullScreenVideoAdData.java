/*
 * Holds one loaded full-screen video ad from one of several SDKs, chosen by the sdk code, and
 * shows it on an Activity. showAd attaches a listener that reports show, click, skip, completion
 * and close back to this object: FullScreenVideoListener for codes 1 and 100,
 * KsFullScreenVideoListener for code 4. isAvailable checks the SDK's own expiry before the
 * base-class or cache checks. Bidding outcomes go back only for a FullScreenVideoAd under code 3.
 * isBiddingSupported decides from config, ad type and time on screen whether the ad may be
 * replaced.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.ArrayList;

import ads.adapter.LoadAdParam;
import ads.core.AdConfigManager;
import ads.core.FullScreenAd;
import app.channel.ChannelNames;
import logging.Logger;

public final class FullScreenVideoAdData extends FullScreenAd {
    public FullScreenVideoAdData(LoadAdParam param) {
        super(param);
    }

    /**
     * Used when the ad object and its price are already known; reportWin sends cpm * 100.
     */
    public FullScreenVideoAdData(Object adHintView, int cpm, LoadAdParam param) {
        super(param);
        this.adHintView = adHintView;
        this.cpm = cpm;
    }

    @Override
    public boolean isBiddingSupported() {
        // Replacement works only while it is enabled, as it is by default before any config is loaded.
        if (!AdConfigManager.InstanceHolder.instance.isReplaceAdEnabled()) {
            Logger.debug("ad_log", "replace ad but not enable");
            return false;
        }
        // Only a TTFullScreenVideoAd with interaction type 4 passes.
        if (!(adHintView instanceof TTFullScreenVideoAd) || ((TTFullScreenVideoAd) adHintView).getInteractionType() != 4) {
            Logger.debug("ad_log", "replace ad but not tt download ad");
            return false;
        }
        // the ad must have been on screen for more than 10 seconds
        long showElapsed = SystemClock.elapsedRealtime() - showTime;
        // The boundary is excluded: with showTime 5000 and now 15000 the elapsed 10000 gives
        // false, while 15001 gives true.
        if (showElapsed - 10000 <= 0) {
            Logger.debug("ad_log", "replace ad but tt not show 10s show?", showElapsed);
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isAvailable() {
        boolean available = true;
        // Code 4 asks the SDK directly, codes 1 and 100 compare wall-clock time with the ad's
        // expiration timestamp, and any other code counts as available here.
        if (sdk == 4 && adHintView instanceof KsFullScreenVideoAd) {
            available = ((KsFullScreenVideoAd) adHintView).isAdEnable();
            Logger.debug("ad_log", adSource + ": 过期检查 -> isAdEnable： " + available + ", " + this);
        } else if ((sdk == 1 || sdk == 100) && adHintView instanceof TTFullScreenVideoAd) {
            // The comparison is strict, so at the expiration millisecond itself the ad counts as
            // expired.
            available = System.currentTimeMillis() < ((TTFullScreenVideoAd) adHintView).getExpirationTimestamp();
            Logger.debug("ad_log", adSource + ": 过期检查 -> available： " + available + ", " + this);
        }
        if (reportEnabled) {
            return isCacheValid(available);
        }
        return super.isAvailable() && available;
    }

    @Override
    public void reportLoss(int reason) {
        Logger.debug("ad_log",
                aegon.chrome.base.task.a_2.j("sendLossNotification, type = ").append(adTypeName).append(", sdk = ")
                        .append(sdk).toString());
        // Only code 3 with bidding reports; reason 10001 is sent as "100" and others as "203".
        if (sdk == 3 && bidding && adHintView instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adHintView).biddingFail(reason == 10001 ? "100" : "203");
        }
    }

    @Override
    public void reportWin() {
        Logger.debug("ad_log",
                aegon.chrome.base.task.a_2.j("sendWinNotification, type = ").append(adTypeName).append(", sdk = ")
                        .append(sdk).append(", cpm = ").append(cpm * 100).toString());
        // The win price is cpm * 100 as a string, e.g. cpm 12 sends "1200".
        if (sdk == 3 && bidding && adHintView instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adHintView).biddingSuccess(String.valueOf(cpm * 100));
        }
    }

    @Override
    public void onRewarded() {
        ArrayList list = ChannelNames.VENDOR_PREFIXES;
    }

    @Override
    public void showAd(Activity activity) {
        // Starts true and is cleared for code 1, so only code 100 counts as gromore; this sets the
        // "gromore" or "tt" log prefix and whether the listener reads the shown eCPM.
        boolean isGromore = true;
        switch (sdk) {
            case 1:
            case 100:
                if (adHintView instanceof TTFullScreenVideoAd) {
                    TTFullScreenVideoAd ad = (TTFullScreenVideoAd) adHintView;
                    if (sdk != 100) {
                        isGromore = false;
                    }
                    String codeId = isGromore ? "gromore" : "tt";
                    ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoListener(this, codeId, isGromore, ad));
                    // Download events go to extraData, which must be set before showing.
                    ad.setDownloadListener(new TTDownloadListener(this));
                    ad.showFullScreenVideoAd(activity);
                    return;
                }
                return;
            // Code 2 and any unknown code return without showing; in a Java switch the order of
            // the labels does not change which one matches.
            case 2:
            default:
                return;
            case 3:
                // This object is shown without an Activity, and no listener is attached to it
                // here.
                if (adHintView instanceof FullScreenVideoAd) {
                    ((FullScreenVideoAd) adHintView).show();
                    return;
                }
                return;
            case 4:
                if (adHintView instanceof KsFullScreenVideoAd) {
                    KsFullScreenVideoAd ad = (KsFullScreenVideoAd) adHintView;
                    // The price is taken before the listener is attached; integer division turns
                    // an eCPM of 1234 into cpm 12, which KsFullScreenVideoListener sends back as
                    // 1200 when play starts.
                    if (bidding) {
                        cpm = ad.getECPM() / 100;
                    }
                    ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoListener(this, ad));
                    ad.showFullScreenVideoAd(activity, null);
                    return;
                }
                return;
        }
    }
}
