package ad.track;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.ad.launchapp.LaunchAppManager;
import com.talrobex.motionpro.MotionApplication;

import adconfig.AdConfig;
import adconfig.AdItem;
import ads.core.BaseAd;
import adsdk.AdCallback;
import analytics.NormalStatistic;
import analytics.StatManager;
import app.activity.ActivityStack;
import app.channel.ChannelNames;
import app.launcher.AdDownloadListener;
import app.launcher.AdMediaInfoReporter;
import app.launcher.ConfigStore;
import app.quaridor.QuariDorManager;
import app.report.ReportEvent;
import app.core.AppGlobals;
import logging.Logger;
import oaid.OaidManager;
import app.ad.cache2.SdkUtils;
import app.prefs2.Prefs;
import app.sdk.SdkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 广告相关上报
 */
public final class AdEventTracker
        implements AdCallback {
    /**
     * Preload key whose slot list holds the two full-screen formats, for full-screen video and
     * full-screen interstitial.
     */
    private final static String secondPageAdKey = "general_post_ad";

    /**
     * Without a visible foreground activity the app context cannot start an activity unless
     * FLAG_ACTIVITY_NEW_TASK is set, so the flag is added when the stack is empty or the app is in
     * the background.
     */
    @Override
    public void handleIntent(Intent intent) {
        ActivityStack activityStack = ActivityStack.instance;
        if (SdkHelper.isEmptyCollection(activityStack.getActivities())
                || activityStack.inBackground) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppGlobals.appContext.startActivity(intent);
    }

    @Override
    public long getTimestamp() {
        // Returns -1 when the install time was never stored; the key is spelled as it is stored,
        // so renaming it would lose the saved value.
        return Prefs.getLong("indtalled_time", -1L, null);
    }

    /**
     * 获取oaid
     */
    @Override
    public String getOAID() {
        return OaidManager.Holder.instance.lastOaid;
    }

    /**
     * 上报广告点击
     */
    @Override
    public void setConfig(BaseAd baseAd) {
        // Null ads and ads with reporting switched off send no click event.
        if (baseAd == null) {
            return;
        }
        if (!baseAd.reportEnabled) {
            return;
        }
        String key;
        // sdk 100 keys use the group key for the channel and carry no code id. For example, type
        // "feed", channel "gdt" and price 30 give "feed_gdt_30_click_gm".
        if (baseAd.sdk == 100) {
            key = String.format(Locale.getDefault(), "%s_%s_%d_click_gm",
                    baseAd.adTypeName, ChannelNames.resolveChannel(baseAd.sdk, baseAd.groupKey),
                    baseAd.cpm);
        } else if (baseAd.bidding) {
            final String biddingAdKey;
            // retryCount 1 to 3 marks a second attempt and 4 a rewarded second attempt. Any other
            // value, including 0 and negative values, falls back to the plain key.
            switch (baseAd.retryCount) {
                case 1:
                case 2:
                case 3:
                    biddingAdKey = "%s_%s_%d_click_second_bidding";
                    break;
                case 4:
                    biddingAdKey = "%s_%s_%d_click_rewardsecond_bidding";
                    break;
                default:
                    biddingAdKey = "%s_%s_%d_click_bidding";
                    break;
            }
            // Bidding keys leave out codeId, so all slots of one channel and price share a
            // counter.
            key = String.format(Locale.getDefault(), biddingAdKey,
                    baseAd.adTypeName, ChannelNames.getChannelName(baseAd.sdk), baseAd.cpm);
        } else {
            final String adKey;
            switch (baseAd.retryCount) {
                case 1:
                case 2:
                case 3:
                    adKey = "%s_%s_%s_%d_click_second";
                    break;
                case 4:
                    adKey = "%s_%s_%s_%d_click_rewardsecond";
                    break;
                default:
                    adKey = "%s_%s_%s_%d_click";
                    break;
            }
            // Non-bidding keys include codeId, for example "feed_csj_123_30_click" for retryCount
            // 0.
            key = String.format(Locale.getDefault(), adKey,
                    baseAd.adTypeName, ChannelNames.getChannelName(baseAd.sdk), baseAd.codeId, baseAd.cpm);
        }
        logEvent("hierarchy", key);
    }

    /**
     * 获取广告位信息
     */
    @Override
    public Map<String, AdConfig> getAdInfos() {
        // Fills the shared cache on the first call and returns it unchanged afterwards. This lazy
        // setup is not synchronized, so concurrent first calls may each build a map.
        if (ConfigStore.cache == null) {
            ConfigStore.cache = new HashMap<>();
            String[] keys = {
                    "general_banner_ad"
            };
            for (String key : keys) {
                List<AdConfig.AdConfigItem> adSettings = new ArrayList<>();
                adSettings.add(new AdConfig.AdConfigItem("feed"));
                ConfigStore.cache.put(key, new AdConfig(adSettings));
            }
            keys = new String[]{secondPageAdKey};
            for (String key : keys) {
                List<AdConfig.AdConfigItem> adSettings = new ArrayList<>();
                adSettings.add(new AdConfig.AdConfigItem("full_screen_video_ad"));
                adSettings.add(new AdConfig.AdConfigItem("full_screen_interstitial"));
                ConfigStore.cache.put(key, new AdConfig(adSettings));
            }
            keys = new String[]{
                    "app_start_splash"
            };
            for (String key : keys) {
                List<AdConfig.AdConfigItem> adSettings = new ArrayList<>();
                adSettings.add(new AdConfig.AdConfigItem("splash"));
                ConfigStore.cache.put(key, new AdConfig(adSettings));
            }
        }
        return ConfigStore.cache;
    }

    /**
     * 获取广告聚合层信息
     */
    @Override
    public List<AdItem> getAdList(String key) {
        // An empty or unknown key yields an empty mutable list, never null.
        List<AdItem> adItems = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return adItems;
        }
        switch (key) {
            case "splash":
                adItems.add(new AdItem(1));
                adItems.add(new AdItem(2));
                adItems.add(new AdItem(4));
                break;
            case "interstitial":
                adItems.add(new AdItem(1));
                adItems.add(new AdItem(2));
                adItems.add(new AdItem(4));
                break;
            case "reward_video":
                adItems.add(new AdItem(1));
                adItems.add(new AdItem(2));
                adItems.add(new AdItem(4));
                break;
            case "feed":
                adItems.add(new AdItem(1));
                adItems.add(new AdItem(2));
                adItems.add(new AdItem(4));
                break;
            case "small_feed":
                adItems.add(new AdItem(1));
                adItems.add(new AdItem(2));
                adItems.add(new AdItem(4));
                break;
            // Only this slot type leaves out AdItem(2); every other known type gets 1, 2 and 4 in
            // that order.
            case "full_screen_video_ad":
                adItems.add(new AdItem(1));
                adItems.add(new AdItem(4));
                break;
            case "full_screen_interstitial":
                adItems.add(new AdItem(1));
                adItems.add(new AdItem(2));
                adItems.add(new AdItem(4));
                break;
            default:
                break;
        }
        return adItems;
    }

    /**
     * 上报事件及其参数
     */
    @Override
    public void setListener(ReportEvent reportEvent) {
        // ReportEvent must be non-null; its eventType and action become the statistic's type and
        // action.
        StatManager.getInstance().post(new LinkedExtraDataEvent(reportEvent.getEventType(),
                reportEvent.getAction(), reportEvent));
    }

    @Override
    public void setDebug(boolean debug) {
        if (debug) {
            LaunchAppManager launchAppManager = LaunchAppManager.Holder.INSTANCE;
        }
        QuariDorManager quariDorManager = QuariDorManager.SingletonHolder.instance;
        // A missing install time reads as -1, so the elapsed-time check below passes.
        long indtalledTime = Prefs.getLong("indtalled_time", -1L, null);
        boolean canInstallInTest = true;
        // Checks run in order and the first failing one decides the logged reason. Installation
        // runs only if every check passes.
        if (!quariDorManager.forceInstallOpen) {
            canInstallInTest = false;
            Logger.info("app_repeat_install", "开关没打开");
        } else if ((System.currentTimeMillis() - indtalledTime) < 0) {
            canInstallInTest = false;
            Logger.info("app_repeat_install",
                    "还在新用户屏蔽时间内");
        } else if (quariDorManager.clickAdInstallCount <= 0) {
            canInstallInTest = false;
            Logger.info("app_repeat_install", "今日安装次数用完了");
        } else if ((System.currentTimeMillis() - quariDorManager.lastInstallTime) < 0) {
            canInstallInTest = false;
            Logger.info("app_repeat_install", "还在间隔时间内");
        }
        if (canInstallInTest) {
            quariDorManager.installNext(true);
        }
    }

    /**
     * 处理广告的展示
     */
    @Override
    public void setPolicy(BaseAd baseAd) {
        // Impression keys mirror the click keys in setConfig, with direct_ or cache_ before "show"
        // depending on fromRequest.
        if (baseAd != null && baseAd.reportEnabled) {
            String key;
            if (baseAd.sdk == 100) {
                // Unlike setConfig, the channel here comes from SdkUtils.describeGroup(groupKey)
                // passed through getChannelName.
                key = String.format(Locale.getDefault(),
                        baseAd.fromRequest ? "%s_%s_%d_direct_show_gm" : "%s_%s_%d_cache_show_gm",
                        baseAd.adTypeName, ChannelNames.getChannelName(SdkUtils.describeGroup(baseAd.groupKey)),
                        baseAd.cpm);
            } else if (baseAd.bidding) {
                final String biddingAdKey;
                switch (baseAd.retryCount) {
                    case 1:
                    case 2:
                    case 3:
                        biddingAdKey = baseAd.fromRequest ? "%s_%s_%d_direct_show_second_bidding" : "%s_%s_%d_cache_show_second_bidding";
                        break;
                    case 4:
                        biddingAdKey = baseAd.fromRequest ? "%s_%s_%d_direct_show_rewardsecond_bidding" : "%s_%s_%d_cache_show_rewardsecond_bidding";
                        break;
                    default:
                        biddingAdKey = baseAd.fromRequest ? "%s_%s_%d_direct_show_bidding" : "%s_%s_%d_cache_show_bidding";
                        break;
                }
                key = String.format(Locale.getDefault(), biddingAdKey,
                        baseAd.adTypeName, ChannelNames.getChannelName(baseAd.sdk), baseAd.cpm);
            } else {
                final String adKey;
                switch (baseAd.retryCount) {
                    case 1:
                    case 2:
                    case 3:
                        adKey = baseAd.fromRequest ? "%s_%s_%s_%d_direct_show_second" : "%s_%s_%s_%d_cache_show_second";
                        break;
                    case 4:
                        adKey = baseAd.fromRequest ? "%s_%s_%s_%d_direct_show_rewardsecond" : "%s_%s_%s_%d_cache_show_rewardsecond";
                        break;
                    default:
                        adKey = baseAd.fromRequest ? "%s_%s_%s_%d_direct_show" : "%s_%s_%s_%d_cache_show";
                        break;
                }
                key = String.format(Locale.getDefault(), adKey,
                        baseAd.adTypeName, ChannelNames.getChannelName(baseAd.sdk), baseAd.codeId, baseAd.cpm);

            }
            logEvent("hierarchy", key);
        }
        // Media-info reporting and download-listener setup still run when reporting is off.
        if (baseAd != null) {
            AdMediaInfoReporter infoReporter = AdMediaInfoReporter.INSTANCE;
            Logger.error("ad_log", "-->isBiding:" + baseAd.bidding + ",sdk:" + baseAd.sdk + ",originalAdData:" + baseAd.adHintView);
            // Only sdk 1 ad objects of these four SDK types get media info and a download
            // listener; other objects are ignored.
            if (baseAd.sdk == 1) {
                Object originalAdData = baseAd.adHintView;
                AdDownloadListener downloadListener = new AdDownloadListener(baseAd);
                boolean isAdData = originalAdData instanceof TTNativeExpressAd;
                boolean isFullAdData = originalAdData instanceof TTFullScreenVideoAd;
                boolean isRewardAdData = originalAdData instanceof TTRewardVideoAd;
                boolean isSplashData = originalAdData instanceof TTSplashAd;
                if (isAdData || isFullAdData || isRewardAdData || isSplashData) {
                    // The splash type is tested first, so if an object matches several types,
                    // splash wins, then reward, then full-screen, then native.
                    if (isSplashData) {
                        TTSplashAd splashAd = (TTSplashAd) originalAdData;
                        Map map = splashAd.getMediaExtraInfo();
                        infoReporter.report(map);
                        splashAd.setDownloadListener(downloadListener);
                    } else if (isRewardAdData) {
                        TTRewardVideoAd rewardAd = (TTRewardVideoAd) originalAdData;
                        Map map = rewardAd.getMediaExtraInfo();
                        infoReporter.report(map);
                        rewardAd.setDownloadListener(downloadListener);
                    } else if (isFullAdData) {
                        TTFullScreenVideoAd fullAd = (TTFullScreenVideoAd) originalAdData;
                        Map map = fullAd.getMediaExtraInfo();
                        infoReporter.report(map);
                        fullAd.setDownloadListener(downloadListener);
                    } else if (isAdData) {
                        TTNativeExpressAd nativeAd = (TTNativeExpressAd) originalAdData;
                        Map map = nativeAd.getMediaExtraInfo();
                        infoReporter.report(map);
                        nativeAd.setDownloadListener(downloadListener);
                    }
                }
            }
        }
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public boolean ifShouldAd() {
        // Ads are enabled only after the user has accepted the privacy policy.
        return MotionApplication.hasAcceptedPrivacy();
    }

    @Override
    public void logEvent(String scope, String key) {
        // Reports a counter event with no extra parameters.
        StatManager.getInstance().report(scope, key);
    }

    @Override
    public void reportEvent(String scope, String key, Map<String, String> map) {
        // Extras may be null, in which case only the base extras are sent.
        StatManager.getInstance().post(new ExtraDataEvent(scope, key, map));
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isReady() {
        return MotionApplication.hasAcceptedPrivacy();
    }

    @Override
    public void release() {
    }

    @Override
    public void init() {
    }

    @Override
    public void load() {
    }

    @Override
    public void preload() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void reset() {
    }

    /**
     * Adds the caller's map after the base extras, so its keys override the base values.
     */
    private class ExtraDataEvent extends NormalStatistic {

        private @Nullable
        final Map extras;

        public ExtraDataEvent(String eventType, String action, @Nullable Map extras) {
            super(eventType, action);
            this.extras = extras;
        }

        @Override
        public void addExtras(Map<String, String> allExtras) {
            super.addExtras(allExtras);
            if (extras != null) {
                allExtras.putAll(extras);
            }
        }
    }

    /**
     * Puts the event params first and the base extras after, so base keys win over event params
     * with the same name; event.params must not be null.
     */
    private class LinkedExtraDataEvent extends NormalStatistic {
        private final ReportEvent event;

        public LinkedExtraDataEvent(String eventType, String action, ReportEvent reportEvent) {
            super(eventType, action);
            this.event = reportEvent;
        }

        @Override
        public void addExtras(Map<String, String> allExtras) {
            allExtras.putAll(event.getParams());
            super.addExtras(allExtras);
        }
    }

}
