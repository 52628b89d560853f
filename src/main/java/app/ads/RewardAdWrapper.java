/*
 * Holds one loaded reward video ad object from one of several SDKs in adHintView, and picks the
 * show, expiry check and bid result logic by the sdk code (2, 1 or 100, 4, 3). On show it may lay
 * a RewardCloseView over the top activity. onClosed and onBiddingLost remove that view and any
 * close dialog that is still showing. isAvailable combines the SDK's own expiry check with the
 * base class cache check. cpm is kept 100 times smaller than the value sent to the SDKs.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import app.activity.TopActivity;
import ads.core.AdConfig;
import ads.core.AdConfigManager;
import ads.core.RewardVideoAd2;
import ad.dialog.RewardVideoCloseDialog;
import ads.adapter.LoadAdParam;
import adsdk.AdManager;
import app.channel.ChannelNames;
import logging.Logger;
import app.reward.RewardCloseView;

import java.util.ArrayList;

/**
 * 激励视频广告包装类，用于处理激励视频广告的显示、关闭和相关事件。
 */
public final class RewardAdWrapper extends RewardVideoAd2 {

    /** 广告关闭按钮视图 */
    public RewardCloseView closeView;
    /** 广告弹窗 */
    public RewardVideoCloseDialog dialog;

    /** 广告展示时间 */
    public long showTime;

    public RewardAdWrapper(LoadAdParam param) {
        super(param);
    }

    /**
     * Wraps an already loaded SDK ad object with its cpm. The object's type must match sdk,
     * because every switch below checks it with instanceof and does nothing on a mismatch.
     */
    public RewardAdWrapper(Object obj, int cpm, LoadAdParam param) {
        super(param);
        this.adHintView = obj;
        this.cpm = cpm;
    }

    @Override
    public void showAd(Activity activity) {
        switch (sdk) {
            case 2: // GDT
                if (adHintView instanceof RewardVideoAD) {
                    ((RewardVideoAD) adHintView).showAD(activity);
                }
                break;
            case 1: // 穿山甲
            case 100: // GroMore
                if (adHintView instanceof TTRewardVideoAd) {
                    TTRewardVideoAd rewardVideoAd = (TTRewardVideoAd) adHintView;
                    // The listeners are attached just before showing and bound to this wrapper, so
                    // the SDK's reward and download events land here.
                    rewardVideoAd.setRewardAdInteractionListener(
                            new RewardVideoListener(this, rewardVideoAd));
                    rewardVideoAd.setDownloadListener(new RewardDownloadListener(this));
                    rewardVideoAd.showRewardVideoAd(activity);
                }
                break;
            case 4: // 快手
                if (adHintView instanceof KsRewardVideoAd) {
                    KsRewardVideoAd rewardVideoAd = (KsRewardVideoAd) adHintView;
                    // For a bidding Kuaishou ad the SDK eCPM replaces cpm, divided by 100 with
                    // truncation, so 1550 becomes 15.
                    if (bidding) {
                        cpm = rewardVideoAd.getECPM() / 100;
                    }
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardAdCallback(this, rewardVideoAd));
                    rewardVideoAd.showRewardVideoAd(activity, null);
                }
                break;
            case 3: // 百度
                if (adHintView instanceof RewardVideoAd) {
                    ((RewardVideoAd) adHintView).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 释放视图资源
     */
    public void releaseViews() {
        // The dialog reference is cleared only when the dialog is still showing; a dialog that was
        // already dismissed keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (closeView != null) {
            // closeView is set to null only after it has been removed from a ViewGroup parent;
            // without such a parent the reference is kept.
            ViewParent parent = closeView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(closeView);
                closeView = null;
            }
        }
    }

    /**
     * 处理广告关闭事件
     */
    @Override
    public void onClosed() {
        releaseViews();
    }

    /**
     * 处理广告跳过事件
     */
    @Override
    public void onBiddingLost() {
        releaseViews();
    }

    @Override
    public void onShown() {
        showCloseOverlay();
    }

    /**
     * 显示关闭按钮遮罩
     */
    public void showCloseOverlay() {
        // showTime is stamped on every show, even when no overlay is added.
        showTime = System.currentTimeMillis();
        // The overlay is added only when enabled is set, a loaded config has closeInnerRewardVideo
        // on, and a top activity exists.
        if (enabled) {
            AdConfig config = AdConfigManager.InstanceHolder.instance.adConfig;
            if (config != null && config.closeInnerRewardVideo) {
                Activity activity = TopActivity.getTopActivity();
                if (activity != null) {
                    AdManager.Holder.INSTANCE.adCallback.logEvent("reward_video_close", "show");
                    RewardCloseView view = new RewardCloseView(activity);
                    view.setCloseClickListener(new RewardCloseClickListener(this, activity));
                    // The view is added as content over the current activity at full width and
                    // wrapped height. Keeping it in closeView lets releaseViews remove it later.
                    activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    closeView = view;
                }
            }
        }
    }

    @Override
    public void onRewarded() {
        // 只读取渠道列表，不做其他处理
        ArrayList list = ChannelNames.VENDOR_PREFIXES;
    }

    @Override
    public boolean isAvailable() {

        // Starts true, so sdk code 3 and unknown codes rely only on the cache check below.
        boolean isAvailable = true;

        // 优先检验附加过期检验
        switch (sdk) {
            case 2: // GDT
                if (adHintView instanceof RewardVideoAD) {
                    RewardVideoAD videoAD = ((RewardVideoAD) adHintView);
                    // A GDT ad counts as available only if it has not been shown yet and isValid
                    // is still true.
                    isAvailable = !videoAD.hasShown();
                    if (!videoAD.isValid()) {
                        isAvailable = false;
                    }
                    Logger.debug("ad_log", adSource + ": 过期检查 -> isValid： " + isAvailable + ", " + this);
                }
                break;
            case 4: // 快手
                if (adHintView instanceof KsRewardVideoAd) {
                    isAvailable = ((KsRewardVideoAd) adHintView).isAdEnable();
                    Logger.debug("ad_log", adSource + ": 过期检查 -> isAdEnable： " + isAvailable + ", " + this);
                }
                break;
            case 1: // 穿山甲
            case 100: // GroMore
                if (adHintView instanceof TTRewardVideoAd) {
                    TTRewardVideoAd rewardAd = ((TTRewardVideoAd) adHintView);
                    // CSJ ads carry an absolute expiry in wall clock milliseconds; reaching that
                    // timestamp exactly already counts as expired.
                    isAvailable = System.currentTimeMillis() < rewardAd.getExpirationTimestamp();
                    Logger.debug("ad_log", adSource + ": 过期检查 -> available： " + isAvailable + ", " + this);
                }
                break;
            default:
                break;
        }

        // 检验广告类定义的过期时间
        if (reportEnabled) {
            return isCacheValid(isAvailable);
        } else {
            return super.isAvailable() && isAvailable;
        }
    }

    @Override
    public void reportWin() {
        Logger.debug("ad_log", "sendWinNotification, type = " + adTypeName + ", sdk = " + sdk
                + ", cpm = " + (cpm * 100));
        switch (sdk) {
            case 2: // GDT
                if (bidding && adHintView instanceof RewardVideoAD) {
                    ((RewardVideoAD) adHintView).sendWinNotification(cpm * 100);
                }
                break;
            case 3: // 百度
                if (bidding && adHintView instanceof RewardVideoAd) {
                    ((RewardVideoAd) adHintView).biddingSuccess(String.valueOf(cpm * 100));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void reportLoss(int winCpm) {
        Logger.debug("ad_log", "sendLossNotification, type = " + adTypeName + ", sdk = " + sdk);
        switch (sdk) {
            case 2: // GDT
                if (bidding && adHintView instanceof RewardVideoAD) {
                    ((RewardVideoAD) adHintView).sendLossNotification(-1, winCpm, "");
                }
                break;
            case 3: // 百度
                if (bidding && adHintView instanceof RewardVideoAd) {
                    ((RewardVideoAd) adHintView).biddingFail(winCpm == 10086 ? "100" : "203");
                }
                break;
            default:
                break;
        }
    }
}
