/*
 * Wraps a loaded interstitial or full-screen object from one of several ad SDKs. Show, expiry
 * checks, bid reports and cleanup all branch on the sdk code and on the runtime type of
 * adHintView. When the code and the object type don't match, show, destroy and the bid reports do
 * nothing. KsInterstitialAd and TTFullScreenVideoAd objects get InterstitialKsListener, or
 * SecondaryFullScreenVideoListener plus InterstitialDownloadListener, before showing, and these
 * receive the ad's later events.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.ArrayList;

import app.channel.ChannelNames;
import ads.adapter.LoadAdParam;
import ads.core.AdConfigManager;
import ads.core.InterstitialAd;
import logging.Logger;

public final class InterstitialAdWrapper extends InterstitialAd {

    public InterstitialAdWrapper(LoadAdParam loadParam) {
        super(loadParam);
    }

    /**
     * Stores the loaded SDK object as adHintView and its price as cpm. reportWin and the Kuaishou
     * listener send cpm * 100.
     */
    public InterstitialAdWrapper(Object ad, int cpm, LoadAdParam loadParam) {
        super(loadParam);
        this.adHintView = ad;
        this.cpm = cpm;
    }

    @Override
    public void onRewarded() {
        // Reads the shared ad list; the value itself is not used here
        ArrayList list = ChannelNames.VENDOR_PREFIXES;
    }

    @Override
    public void showAd(android.app.Activity activity) {
        switch (sdk) {
            case 3:
                if (adHintView instanceof ExpressInterstitialAd) {
                    ((ExpressInterstitialAd) adHintView).show(activity);
                }
                break;
            case 2:
                if (adHintView instanceof UnifiedInterstitialAD) {
                    // Only the plain interstitial type calls show(). An IllegalStateException from
                    // show is reported with reportError(-1, "") and not rethrown. Any other type
                    // name, such as full_screen_interstitial, uses the full-screen call.
                    if ("interstitial".equals(adTypeName)) {
                        try {
                            ((UnifiedInterstitialAD) adHintView).show(activity);
                        } catch (IllegalStateException e) {
                            reportError(-1, "");
                        }
                    } else {
                        ((UnifiedInterstitialAD) adHintView).showFullScreenAD(activity);
                    }
                }
                break;
            case 4:
                if (adHintView instanceof KsInterstitialAd) {
                    KsInterstitialAd ksAd = (KsInterstitialAd) adHintView;
                    // With bidding, the price is read from the SDK at show time. getECPM() / 100
                    // is integer division, so 1250 gives cpm 12, which the listener later sends
                    // back as 1200.
                    if (bidding) {
                        cpm = ksAd.getECPM() / 100;
                    }
                    ksAd.setAdInteractionListener(new InterstitialKsListener(this, ksAd));
                    ksAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(true).build());
                }
                break;
            case 1:
            case 100:
                if (adHintView instanceof TTFullScreenVideoAd) {
                    TTFullScreenVideoAd ttAd = (TTFullScreenVideoAd) adHintView;
                    // Code 100 passes the gromore label and true to the listener; code 1 passes tt
                    // and false.
                    boolean isGromore = sdk == 100;
                    ttAd.setFullScreenVideoAdInteractionListener(new SecondaryFullScreenVideoListener(this, isGromore ? "gromore" : "tt", isGromore, ttAd));
                    ttAd.setDownloadListener(new InterstitialDownloadListener(this));
                    ttAd.showFullScreenVideoAd(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when replace-ad is enabled in AdConfigManager, the object is a
     * TTFullScreenVideoAd with interaction type 4, and SystemClock.elapsedRealtime() minus
     * showTime exceeds 10000 ms. The first check that fails logs its reason and returns false.
     */
    @Override
    public boolean isBiddingSupported() {
        if (!AdConfigManager.InstanceHolder.instance.isReplaceAdEnabled()) {
            Logger.debug("ad_log", "replace ad but not enable");
            return false;
        }
        if (!(adHintView instanceof TTFullScreenVideoAd && ((TTFullScreenVideoAd) adHintView).getInteractionType() == 4)) {
            Logger.debug("ad_log", "replace ad but not tt download ad");
            return false;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - showTime;
        // A difference of exactly 10000 still returns false; 10001 passes.
        if (elapsedRealtime - 10000L <= 0) {
            Logger.debug("ad_log", "replace ad but tt not show 10s show?", elapsedRealtime);
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {
        // Only codes 2 and 3 release their SDK object here; super.destroy runs for every code.
        switch (sdk) {
            case 2:
                if (adHintView instanceof UnifiedInterstitialAD) {
                    ((UnifiedInterstitialAD) adHintView).destroy();
                }
                break;
            case 3:
                if (adHintView instanceof ExpressInterstitialAd) {
                    ((ExpressInterstitialAd) adHintView).destroy();
                }
                break;
            default:
                break;
        }
        super.destroy();
    }

    @Override
    public boolean isAvailable() {
        // Starts as true, so for other codes, or an object of another type, only the checks below
        // decide.
        boolean available = true;
        if (sdk == 2) {
            if (adHintView instanceof UnifiedInterstitialAD) {
                available = ((UnifiedInterstitialAD) adHintView).isValid();
                Logger.debug("ad_log", adSource + ": 过期检查 -> isValid： " + available + ", " + this);
            }
        } else if (sdk == 1 || sdk == 100) {
            if (adHintView instanceof TTFullScreenVideoAd) {
                // For codes 1 and 100, the object stays available only while the wall clock is
                // strictly before the SDK's expiration timestamp.
                available = System.currentTimeMillis() < ((TTFullScreenVideoAd) adHintView).getExpirationTimestamp();
                Logger.debug("ad_log", adSource + ": 过期检查 -> available： " + available + ", " + this);
            }
        }

        boolean isValid;
        // With reportEnabled, isCacheValid decides from the SDK result. Otherwise both the base
        // class check and the SDK result must hold.
        if (reportEnabled) {
            isValid = isCacheValid(available);
        } else {
            isValid = super.isAvailable() && available;
        }
        return isValid;
    }

    @Override
    public void reportLoss(int winCpm) {
        Logger.debug("ad_log", "sendLossNotification, type = " + adTypeName + ", sdk = " + sdk);
        // A loss is sent only for bidding ads of codes 2 and 3. Code 3 sends reason "100" when
        // winCpm is 10086 and "203" for any other value.
        if (sdk == 2 && bidding && adHintView instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) adHintView).sendLossNotification(-1, winCpm, "");
        } else if (sdk == 3 && bidding && adHintView instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adHintView).biddingFail(winCpm == 10086 ? "100" : "203");
        }
    }

    @Override
    public void reportWin() {
        Logger.debug("ad_log", "sendWinNotification, type = " + adTypeName + ", sdk = " + sdk + ", cpm = " + (cpm * 100));
        // A win is sent only for bidding ads of codes 2 and 3 with the expected object type, and
        // cpm is scaled by 100: cpm 12 sends 1200.
        if (sdk == 2 && bidding && adHintView instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) adHintView).sendWinNotification(cpm * 100);
        } else if (sdk == 3 && bidding && adHintView instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adHintView).biddingSuccess(String.valueOf(cpm * 100));
        }
    }
}
