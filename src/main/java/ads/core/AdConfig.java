/*
 * Reads the global ad switches, timeouts and bidding strategies from one JSON object into public
 * mutable fields. Five fields get their defaults before the branch. A null object then zeroes or
 * clears every other field. A present object reads each key with an optX call, so a missing key
 * takes its own per-key default, which often differs from the null-object value.
 */
package ads.core;

import org.json.JSONObject;

public final class AdConfig {
    // 是否开启后台加载
    public boolean backgroundLoad;
    // 是否关闭站内激励视频
    public boolean closeInnerRewardVideo;
    // 激励视频关闭弹窗展示时间
    public int showRewardVideoCloseDialogTime;
    // 插屏同源屏蔽
    public boolean interstitialShieldSameSource;
    public int useNewAdSystem;
    public boolean useGromore;
    public boolean cacheGromore;
    // 开屏广告有效时间
    public long splashEffectiveTime;
    // 普通广告有效时间(s)
    public long commonEffectiveTime;
    // 开屏广告最大等待时间
    public long splashMaxWaitTime;
    /**
     * 开屏广告竞价策略
     */
    public int splashDouble;
    /**
     * 插屏广告竞价策略
     */
    public int interstitialDouble;
    /**
     * 外部插屏广告竞价策略
     */
    public int outerInterstitialDouble;
    /**
     * 广告替换开关
     */
    public boolean replaceAdEnable;
    public long frontAdReqTimeOutTime;
    public long bgAdReqTimeOutTime;
    // 垃圾用户阈值
    public double junkUserThreshold;
    // 垃圾用户请求组数
    public int junkUserReqLastGroupCount;
    public int startPageDisplayInterval;//首页弹窗间隔时间
    public boolean adMatchInner;
    public boolean adMatchOuter;
    public boolean adMatchLock;
    public int splitTryAndShow;//是否split tryShow, showAd
    public int reqAdTimeWhenSplashShow;
    public boolean existCacheAdLookForMaxCpm;

    public AdConfig(JSONObject data) {
        // Set before the branch because the null path never touches these five fields; the
        // non-null path overwrites each of them from JSON with these same defaults.
        this.backgroundLoad = false;
        this.closeInnerRewardVideo = false;
        this.showRewardVideoCloseDialogTime = 0;
        this.interstitialShieldSameSource = true;
        this.useNewAdSystem = 1;
        this.splitTryAndShow = 0;
        // With no data every remaining field is zero or false. For example, frontAdReqTimeOutTime
        // is 0 here but 1000 when an object merely lacks the key.
        if (data == null){
            this.useGromore = false;
            this.cacheGromore = false;
            this.splashEffectiveTime = 0;
            this.commonEffectiveTime = 0;
            this.splashMaxWaitTime = 0;
            this.splashDouble = 0;
            this.interstitialDouble = 0;
            this.outerInterstitialDouble = 0;
            this.replaceAdEnable = false;
            this.frontAdReqTimeOutTime = 0;
            this.bgAdReqTimeOutTime = 0;
            this.junkUserThreshold = 0;
            this.junkUserReqLastGroupCount = 0;
            this.startPageDisplayInterval = 0;
            this.adMatchInner = false;
            this.adMatchOuter = false;
            this.adMatchLock = false;
            this.reqAdTimeWhenSplashShow = 0;
            this.existCacheAdLookForMaxCpm = false;

        }else {
            this.useNewAdSystem = data.optInt("use_new_ad_system",1);
            this.useGromore = data.optBoolean("use_gromore", false);
            this.cacheGromore = data.optBoolean("cache_gromore", false);
            // These three durations default to 0 when absent, the same as for null data; optLong
            // also gives the default when a value can't be read as a number.
            this.splashEffectiveTime = data.optLong("splash_effective_time", 0);
            this.commonEffectiveTime = data.optLong("common_effective_time", 0);
            this.splashMaxWaitTime = data.optLong("splash_max_wait_time", 0);
            this.splashDouble = data.optInt("splash_double", 0);
            this.interstitialDouble = data.optInt("interstitial_double", 0);
            this.outerInterstitialDouble = data.optInt("outer_interstitial_double", 0);
            // A missing key means enabled, while null data leaves it disabled.
            this.replaceAdEnable = data.optBoolean("replace_ad_enable", true);
            // A missing or non-numeric value gives 1000 for the foreground timeout and 2000 for
            // the background one, against 0 for both with null data.
            this.frontAdReqTimeOutTime = data.optLong("front_ad_req_time_out_time", 1000);
            this.bgAdReqTimeOutTime = data.optLong("bg_ad_req_time_out_time", 2000);
            // Defaults to -1 when absent, against 0 for null data.
            this.junkUserThreshold = data.optDouble("junk_user_threshold", -1);
            // The group count of 3 and the interval of 10 apply only when an object is given; null
            // data leaves both at 0.
            this.junkUserReqLastGroupCount = data.optInt("junk_user_req_last_group_count", 3);
            this.startPageDisplayInterval = data.optInt("start_page_display_interval", 10);
            this.adMatchInner = data.optBoolean("ad_match_inner", false);
            // Outer and lock matching default to on when their keys are missing, while inner
            // matching defaults to off.
            this.adMatchOuter = data.optBoolean("ad_match_outer", true);
            this.adMatchLock = data.optBoolean("ad_match_lock", true);
            int enableSplashShowReward = data.optInt("enable_splash_show_reward", 0);
            int enableRewardShowChaPing = data.optInt("enable_reward_show_chaping", 0);
            this.reqAdTimeWhenSplashShow = data.optInt("req_ad_time_when_splash_show", 0);
            this.existCacheAdLookForMaxCpm = data.optBoolean("exist_cache_ad_look_for_max_cpm", false);
            this.backgroundLoad = data.optBoolean("background_load", false);
            this.closeInnerRewardVideo = data.optBoolean("close_inner_reward_video", false);
            boolean closeOutReward = data.optBoolean("close_outer_reward_video", false);
            this.showRewardVideoCloseDialogTime = data.optInt("show_reward_video_close_dialog_time", 0);
            this.interstitialShieldSameSource = data.optBoolean("interstitial_shield_same_source", true);
            this.splitTryAndShow = data.optInt("split_try_and_show", 0);
        }
    }
}
