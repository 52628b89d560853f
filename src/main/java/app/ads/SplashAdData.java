/*
 * Wraps one loaded splash ad object from one of several SDKs. Based on the sdk code, it attaches
 * the ad to a caller's container, checks expiry and sends bid results. renderInto installs the
 * SDK-specific listeners, which report back through this object's handle and report methods and
 * may update splashView, cpm and groupKey. expireTime is set through updateProgress and compared
 * with elapsedRealtime, so it must come from generateExpireTime or the same clock.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

import ads.core.AdConfigManager;
import ads.core.FeedAd;
import ads.adapter.LoadAdParam;
import logging.Logger;

/**
 * 开屏广告包装类，负责开屏广告的展示、过期检查和竞价结果上报。
 */
public final class SplashAdData extends FeedAd {

    public View splashView;
    public long expireTime = 0;

    public SplashAdData(LoadAdParam param) {
        super(param);
    }

    public SplashAdData(Object obj, int cpm, LoadAdParam param) {
        super(param);
        this.adHintView = obj;
        this.cpm = cpm;
    }

    @Override
    public void renderInto(Activity activity, ViewGroup container) {
        // With a null container there is nowhere to show the ad, so no listener is attached and
        // the ad stays unshown.
        if (container == null) {
            return;
        }
        switch (sdk) {
            case 2: // GDT
                if (adHintView instanceof SplashAD) {
                    ((SplashAD) adHintView).showAd(container);
                }
                break;
            case 1: // 穿山甲
            case 100: // GroMore
                if (adHintView instanceof CSJSplashAd) {
                    CSJSplashAd splashAd = ((CSJSplashAd) adHintView);
                    // GroMore and plain CSJ share the CSJSplashAd type; sdk code 100 alone decides
                    // the log tag and whether the eCPM is read on show.
                    boolean isGroMore = sdk == 100;
                    String sdkTag = isGroMore ? "gromore" : "tt";
                    splashAd.setSplashAdListener(new CsjSplashListener(this, sdkTag, isGroMore, splashAd));
                    splashAd.setDownloadListener(new SplashDownloadListener(this));
                    View splashView = splashAd.getSplashView();
                    // Clearing the container first leaves the splash view as its only child.
                    container.removeAllViews();
                    container.addView(splashView);
                }
                break;
            case 4: // 快手
                if (adHintView instanceof KsSplashScreenAd) {
                    KsSplashScreenAd splashAd = (KsSplashScreenAd) adHintView;
                    if (bidding) {
                        // Bidding Kuaishou ads take their price from the SDK eCPM divided by 100
                        // and truncated, so 2599 becomes 25.
                        cpm = splashAd.getECPM() / 100;
                    }
                    splashView = splashAd.getView(activity, new KsSplashListener(this, splashAd));
                    container.removeAllViews();
                    container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // splashView is then re-read from the container's first child, which is the
                    // view just added because the container was cleared first.
                    if (container.getChildCount() > 0) {
                        splashView = container.getChildAt(0);
                    }
                }
                break;
            case 3: // 百度
                if (adHintView instanceof SplashAd) {
                    SplashAd splashAd = (SplashAd) adHintView;
                    splashAd.setListener(new BaiduSplashListener(this));
                    splashAd.show(container);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        splashView = null;
        super.destroy();
    }

    @Override
    public void updateProgress(long progress) {
        expireTime = progress;
    }

    @Override
    public long generateExpireTime() {
        // 开机计时加上开屏有效时长（秒）
        return SystemClock.elapsedRealtime() + AdConfigManager.InstanceHolder.instance.getSplashEffectiveTime() * 1000L;
    }

    @Override
    public boolean isAvailable() {

        boolean isAvailable = true;

        // 优先检验附加过期检验
        switch (sdk) {
            case 2: // GDT
                // For GDT an expireTime of 0 means no expiry has been set, so the ad stays
                // available. Otherwise it is available up to and including expireTime.
                if (expireTime > 0) {
                    long currentTime = SystemClock.elapsedRealtime();
                    isAvailable = currentTime <= expireTime;
                    Logger.debug("ad_log", adSource + ": 过期检查 -> available： " + isAvailable + ", " + this);
                }
                break;
            case 4: // 快手
                if (adHintView instanceof KsSplashScreenAd) {
                    isAvailable = ((KsSplashScreenAd) adHintView).isAdEnable();
                    Logger.debug("ad_log", adSource + ": 过期检查 -> isAdEnable： " + isAvailable + ", " + this);
                }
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
                if (bidding && adHintView instanceof SplashAD) {
                    ((SplashAD) adHintView).sendWinNotification(cpm * 100);
                }
                break;
            case 3: // 百度
                if (bidding && adHintView instanceof SplashAd) {
                    ((SplashAd) adHintView).biddingSuccess(String.valueOf(cpm * 100));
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
                if (bidding && adHintView instanceof SplashAD) {
                    ((SplashAD) adHintView).sendLossNotification(-1, winCpm, "");
                }
                break;
            case 3: // 百度
                if (bidding && adHintView instanceof SplashAd) {
                    ((SplashAd) adHintView).biddingFail(winCpm == 10086 ? "100" : "203");
                }
                break;
            default:
                break;
        }
    }

}
