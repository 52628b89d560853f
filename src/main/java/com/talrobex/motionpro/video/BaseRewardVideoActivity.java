/*
 * Base activity for a rewarded video: it receives the ad lifecycle callbacks from its parent, logs
 * each one under the "ad_log" tag and passes it to a handle hook that subclasses fill in. onInit
 * reads the statistics parameters from the launching intent and builds the reward bridge. The
 * bridge's loader is asked to load after every show and is destroyed on completion and on activity
 * destroy. When an ad shows, a subclass view can be laid over the app's top activity if that
 * activity's class name is listed for the ad's sdk, and this activity then finishes after a delay.
 * On an ad error a listed top activity is finished instead.
 */
package com.talrobex.motionpro.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.talrobex.ad.activity.AbsRewardVideoActivityNew;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.function.splash.PrivacyCallback;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;

import java.lang.ref.Reference;

import ads.core.BaseAd;
import app.tracking.AppStatusTracker.TopActivityHolder;
import logging.Logger;
import util.StringUtils;
import video.RewardVideoBridge;

public abstract class BaseRewardVideoActivity extends AbsRewardVideoActivityNew implements PrivacyCallback {

    /**
     * Created in onInit and null before that, so every use of it is null-checked.
     */
    public RewardVideoBridge rewardBridge;
    /**
     * Read from the "extra_statistics" intent extra in onInit; the show, close, ready and destroy
     * callbacks use it without a null check, so they rely on onInit having run with that extra
     * present.
     */
    public CoinVideoParameter videoParams;
    /**
     * Set only in onAdShow, once a subclass supplies a view, and hidden again in onAdError.
     */
    public View adContainerView;

    @CallSuper
    @Override
    public final void onAdComplete(BaseAd adData) {
        if (adData != null) {
            Logger.log("ad_log", "reward video ad complete, source = " + adData.sdk);
        }
        // The subclass hook runs first; then the bridge's loader is destroyed, the same teardown
        // that onDestroy performs.
        handleAdComplete(adData);
        if (rewardBridge != null) {
            AdBridgeLoader loader = rewardBridge.adBridgeLoader;
            if (loader != null) {
                loader.onDestroy();
            }
        }
    }

    @CallSuper
    @Override
    public final void onAdError(BaseAd adData, String errorMessage) {
        if (adData != null) {
            Logger.log("ad_log", "reward video error, source = " + adData.sdk + ",errorMessage: " + errorMessage);
            int sdk = adData.sdk;
            // The top activity comes from an app-wide holder through a reference, so both the
            // reference and its referent may be null and each is checked.
            Reference<Activity> activityRef = TopActivityHolder.instance.currentActivityRef;
            if (activityRef != null&&activityRef.get() != null) {
                // This is a substring test on the joined string from getExcludedActivityNames, so
                // a class name that appears anywhere inside that string matches.
                if (getExcludedActivityNames(sdk).contains(activityRef.get().getClass().getName())) {
                    // An exception from finishing the other activity is swallowed, so the overlay
                    // is still hidden and the error hook still runs.
                    try {
                        activityRef.get().finish();
                    }catch (Exception e){}
                }
            }
        }
        // Hides an overlay added by an earlier onAdShow, if there is one.
        if(adContainerView!=null){
            adContainerView.setVisibility(View.GONE);
        }
        handleAdError(adData, errorMessage);
    }

    @Override
    public final void onAdReward(BaseAd adData) {
        if (adData != null) {
            Logger.log("ad_log", "reward video ad reward, source = " + adData.sdk);
        }
        handleAdReward(adData);
    }

    @Override
    public final void onAdShow(BaseAd adData) {
        // Every reward position in videoParams reports one show per call, before the impression
        // hook runs.
        for (AdPosKeyInfo item : videoParams.getRewardPos()) {
            item.reportShow();
        }
        handleAdImpression(adData);
        if (adData != null) {
            int sdk = adData.sdk;
            // A null from getAdContainerView, which is the default, skips the whole overlay step.
            View xx =getAdContainerView();
            if (xx != null) {
                adContainerView = xx;
                // Overlay the container view on top of the ad SDK's activity
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_TOAST
                );
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                lp.format = -3;
                lp.gravity = Gravity.TOP;
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                // The view is added only when the current top activity's class name is found in
                // the list for this ad's sdk.
                Reference<Activity> activityRef = TopActivityHolder.instance.currentActivityRef;
                if (activityRef != null) {
                    if (activityRef.get() != null) {
                        if (getExcludedActivityNames(sdk).contains(activityRef.get().getClass().getName())) {
                            activityRef.get().addContentView(xx, lp);
                            // A delay of zero or less turns the auto-finish off; the default is
                            // 5000 ms. The runnable finishes this activity, not the activity the
                            // overlay was added to.
                            if(getAutoCloseDelay()>0)
                                xx.postDelayed(() -> {
                                    this.finish();
                                }, getAutoCloseDelay());
                        }
                    }
                }
            }
            Logger.log("ad_log", "reward video ad show, adData.getSdk() = " + adData.sdk);
        }
        // loadAd is called on the bridge's loader after the subclass show hook, on every show.
        handleAdShown(adData);
        if (rewardBridge != null) {
            AdBridgeLoader loader = rewardBridge.adBridgeLoader;
            if (loader != null) {
                loader.loadAd();
            }
        }
    }

    @Override
    public final void onDataError(String aid) {
        // The id reaches both the log and the hook unchanged.
        Logger.log("ad_log", "data error: , id = " + aid);
        handleDataError(aid);
    }

    @Override
    public final void onLoadFailed(int errorCode, String errorMessage) {
        // No ad object is passed here, so the source is logged as -1. The error code is logged but
        // only the message is passed to the hook.
        Logger.log("ad_log", "load reward video failed, source = " + -1 + ", errorCode = " + errorCode + ",errorMessage: " + errorMessage);
        handleLoadFailure(errorMessage);
    }

    @Override
    public final void onLoadSucceed(BaseAd adData) {
        if (adData != null) {
            Logger.log("ad_log", "load reward video succeed, source = " + adData.sdk);
        }
        handleLoadSuccess(adData);
    }



    @Override
    public final void onAdDestroy(@Nullable BaseAd adData) {
        // A close is reported for the post position only if one is set. The subclass cleans up
        // before the ad object itself is destroyed.
        AdPosKeyInfo postPos = videoParams.getRewardPostPos();
        if (postPos != null) postPos.reportClose();
        handleAdDestroy();
        if (adData != null) adData.destroy();
    }

    @Override
    public final void onAdReady(BaseAd adData) {
        // With no post position the ready event is dropped, hook included; otherwise the hook runs
        // before the show report.
        if (videoParams.getRewardPostPos() != null) {
            handleAdReady(adData);
            videoParams.getRewardPostPos().reportShow();
        }
    }

    /**
     * Does nothing, and because it is final, subclasses cannot react to it.
     */
    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onAdClose(BaseAd adData, boolean b) {
        // Each reward position reports a close, matching the show reports made in onAdShow.
        for (AdPosKeyInfo item : videoParams.getRewardPos()) {
            item.reportClose();
        }
        if (adData != null) {
            Logger.log("ad_log", "reward video ad close, source = " + adData.sdk);
        }
        handleAdClose(adData, b);
    }

    @Override
    public final void onLoadStart(String aid) {
        Logger.log("ad_log", "try load reward video: , id = " + aid);
        handleLoadStart(aid);
    }

    @Override
    public final void onAdClick(BaseAd adData) {
        if (adData != null) {
            Logger.log("ad_log", "reward video ad click, source = " + adData.sdk);
        }
        handleAdClick(adData);
    }

    /**
     * Always false, and final, so subclasses cannot change it.
     */
    @Override
    public final boolean canDismiss() {
        return false;
    }

    /**
     * Builds one string of activity class names: the name or names for the given sdk, followed by
     * four fixed names appended through StringUtils.concat. Callers test it with contains. For any
     * sdk other than 1, 2 and 4, the sdk-specific part adds no name and only the fixed names
     * remain.
     */
    public final String getExcludedActivityNames(int sdk) {
        String excludedActivityNames;
        switch (sdk) {
            case 1:
                excludedActivityNames = Stub_Standard_Portrait_Activity.class.getName();
                break;
            case 2:
                // Two class names are joined directly, with nothing between them.
                excludedActivityNames = PortraitADActivity.class.getName() + RewardvideoPortraitADActivity.class.getName();
                break;
            case 4:
                excludedActivityNames = KsRewardVideoActivity.class.getName();
                break;
            default:
                excludedActivityNames = "";
        }
        excludedActivityNames = StringUtils.concat(excludedActivityNames,"com.baidu.mobads.sdk.api.MobRewardVideoActivity");
        excludedActivityNames = StringUtils.concat(excludedActivityNames,"com.qq.e.ads.PortraitADActivity");
        excludedActivityNames = StringUtils.concat(excludedActivityNames,"com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity");
        excludedActivityNames = StringUtils.concat(excludedActivityNames,"dkq.nhu.eio.AsqbbjoActivity");
        return excludedActivityNames;
    }

    public abstract void handleAdClick(BaseAd adData);

    public abstract void handleAdComplete(BaseAd adData);

    public abstract void handleAdError(BaseAd adData, String errorMessage);

    public abstract void handleAdShown(BaseAd baseAd);

    public abstract void handleAdReward(BaseAd adData);

    /**
     * Optional hook with an empty default; onAdShow calls it after the show reports and before the
     * overlay step.
     */
    public void handleAdImpression(BaseAd adData) {
    }

    public abstract void handleLoadFailure(String errorMessage);

    public abstract void handleLoadSuccess(BaseAd adData);

    /**
     * Optional hook; onAdDestroy calls it after the post position close report and before the ad
     * is destroyed.
     */
    public void handleAdDestroy() {
    }

    public abstract void handleAdReady(BaseAd adData);

    public abstract void handleAdClose(BaseAd adData, boolean b);

    public abstract void handleLoadStart(String aid);

    public abstract void handleDataError(String aid);

    /**
     * Returning a view turns on the overlay in onAdShow; the default null leaves other activities
     * untouched.
     */
    public View getAdContainerView() {
        return null;}

    /**
     * Milliseconds to wait after the overlay is added before this activity finishes; return 0 or
     * less to keep it open.
     */
    public long getAutoCloseDelay() {
        return 5000;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The params are read before super.onInit runs, and the bridge is built after it from the
        // params' top reward position.
        videoParams = getIntent().getParcelableExtra("extra_statistics");
        super.onInit(savedInstanceState);
        rewardBridge = new RewardVideoBridge(this, videoParams.getRewardTopPos());
    }

    @Override
    public void onDestroy() {
        // This runs even when onAdComplete never fired, so the loader is also released on that
        // path.
        super.onDestroy();
        if (rewardBridge != null) {
            AdBridgeLoader loader = rewardBridge.adBridgeLoader;
            if (loader != null) {
                loader.onDestroy();
            }
        }
    }
}
