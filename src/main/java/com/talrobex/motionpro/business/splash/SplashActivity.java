/*
 * Runs the launch screen. The base splash flow calls these overrides to set up the privacy dialog,
 * start push setup, initialize the app after consent and load splash data. The flow ends in
 * finishSplash, which opens the store or home page and closes. Up to two feed ads, held in
 * firstSplashAd and then secondSplashAd, are shown in adContainer, and each ad's impression either
 * chains to the next ad or marks splashFinished. isResumed is true between onResume and onStop.
 * Work that falls due while the page is stopped waits in the ad fields or in splashFinished, and
 * onResume replays it.
 */
package com.talrobex.motionpro.business.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.health.ttazl1hd2f.R;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.function.splash.BaseSplashActivity;
import com.talrobex.function.splash.SplashPrivacy;
import com.talrobex.motionpro.MotionApplication;
import com.talrobex.motionpro.application.UmengInitHelperService;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.store.StoreMainActivity;

import ad.AdLog;
import ads.AdListener;
import ads.core.AdConfigManager;
import ads.core.BaseAd;
import ads.core.FeedAd;
import analytics.StatManager;
import app.core.AppGlobals;
import init.AppInitializer;
import app.launcher.BackgroundTask;
import logging.Logger;
import app.splash.BrowserLaunchFunction;
import app.splash.ExitFunction;
import app.splash.ErrorDialog;
import app.sdk.SdkHelper;
import pushconfig.PushSettings;
import app.concurrent.UiThreads;
import app.push.UmengPushInitTask;

import java.util.Arrays;

import androidx.lifecycle.LifecycleOwnerKt;

import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean;
import app.home.ui.NewUserGuideFlow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class SplashActivity extends BaseSplashActivity {

    /**
     * Holds the rendered ad. showAd clears and fills it, so it must be set before any FeedAd
     * reaches showAd.
     */
    public ViewGroup adContainer;
    /**
     * Receives show and click stats for the first ad only, and is destroyed with the activity.
     * Every use checks it for null.
     */
    public AdBridgeLoader adBridgeLoader;
    /**
     * Set when the timeout finds no ad, or when the last ad's impression ends. onResume then
     * finishes a splash that became done while the page was stopped.
     */
    public boolean splashFinished = false;
    /**
     * Makes prepareSplash run its push setup at most once per activity instance.
     */
    public boolean umengInitStarted = false;
    /**
     * True when onPrivacyAccepted got a cached splash ad going. It stops onDestroy from requesting
     * one again.
     */
    public boolean adPreloaded = false;
    /**
     * True from onResume until onStop, so a page that is paused but not yet stopped still counts
     * as resumed.
     */
    public boolean isResumed = false;
    /**
     * Stays true once any onResume has run. onDestroy only requests an ad cache for a page that
     * was actually shown.
     */
    public boolean wasResumed = false;

    /**
     * Posted with a 2000 ms delay each time showAd renders an ad, and cancelled in onAdShow.
     */
    public final Runnable finishTask = new androidx.core.app.a_2(this, 7);

    /**
     * Created once in showAdsInto. A non-null value means loading has started, which blocks a
     * second load.
     */
    public SplashPresenter adLoader;

    /** Flag value BackgroundTask reads before checking the splash ad cache. */
    public static final int ZERO_FLAG = 0;

    /** The account dialog's exit action: ExitFunction closes the task through this activity. */
    public static final class ExitListener {
        public final SplashActivity activity;

        public ExitListener(SplashActivity activity) {
            this.activity = activity;
        }
    }


    @Override
    public final void initBeforeContent() {
    }

    /**
     * Fills the builder the base class uses for its privacy dialog: mode 1, the two link
     * callbacks, and SplashPrivacyDialog as the class to create.
     */
    @Override
    public final void setupPrivacyDialog(SplashPrivacy.DialogController.DialogBuilder builder) {
        builder.mode = 1;

        // 配置隐私弹窗按钮的回调
        builder.privacyPolicyCallback = new androidx.core.view.inputmethod.a_2(this, 2);
        builder.userAgreementCallback = new BrowserLaunchFunction(this);

        // 指定自定义 Dialog 实现
        builder.dialogClass = SplashPrivacyDialog.class;
    }

    /**
     * Returns an empty array, so this page asks for no runtime permissions.
     */
    @Override
    public final String[] getRequiredPermissions() {
        return new String[0];
    }

    /**
     * The ViewStub can inflate only once. On any later call the lookup, cast or inflate throws,
     * the catch ignores it, and the already inflated root still receives the ads.
     */
    @Override
    public final void startSplash() {
        try {
            ((ViewStub) findViewById(R.id.view_stub_tt_ads_wrapper)).inflate();
        } catch (Exception ignore) {
        }
        showAdsInto((ViewGroup) findViewById(R.id.rl_splash_toutiao_root));

    }

    /**
     * Push setup runs at most once, and only when isChannelNotExcluded is true. It runs an init
     * task built from the app's pushKey on UiThreads, and it also starts the helper service.
     */
    @Override
    public final void prepareSplash() {
        // UMeng SDK 初始化
        if (umengInitStarted) return;
        umengInitStarted = true;
        if (MotionApplication.isChannelNotExcluded()) {
            Logger.debug("UmengPush", "try Splash init", AppGlobals.appInfo.pushKey);
            // 只做 Umeng 的初始化
            UmengPushInitTask umengInitTask = new UmengPushInitTask(
                    PushSettings.from(AppGlobals.appInfo.pushKey));
            UiThreads.execute(umengInitTask);
            SdkHelper.startServiceSafely(new Intent(AppGlobals.appContext, UmengInitHelperService.class));
        }
    }

    /**
     * App and daemon init run before the ad cache is touched. The && chain stops at the first
     * false check, so tryCacheAd is called only when the channel is allowed and a valid splash
     * cache exists. adPreloaded records that tryCacheAd returned true.
     */
    @Override
    public final void onPrivacyAccepted() {
        // 开始初始化基础模块
        AppInitializer.initApp(getApplication(), true);
        AppInitializer.initDaemon(true);

        // 开启缓存广告（如有）
        if (MotionApplication.isChannelNotExcluded() && AdCacheManager.Holder.INSTANCE.hasValidCache("splash") && AdConfigManager.ConfigHolder.INSTANCE.tryCacheAd()) {
            adPreloaded = true;
        }
    }

    /**
     * Left empty: SDK work for this page happens in prepareSplash and onPrivacyAccepted.
     */
    @Override
    public final void initSdks() {

    }

    @Override
    public final void initAds() {

    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void showDefaultSplash() {
        // 默认停留 2 秒后进入下一页
        UiThreads.postDelayed(nextPageTask, 2000L);
    }

    /**
     * delayMillis is not used. This does the same stub inflate and ad load as startSplash, and the
     * adLoader guard in showAdsInto stops a repeated call from loading twice.
     */
    @Override
    public final void delayNextPage(int delayMillis) {
        try {
            ((ViewStub) findViewById(R.id.view_stub_tt_ads_wrapper)).inflate();
        } catch (Exception ignore) {
        }
        showAdsInto((ViewGroup) findViewById(R.id.rl_splash_toutiao_root));
    }

    // 始终视为已同意
    @Override
    public final boolean isPrivacyAccepted() {
        return true;
    }

    @Override
    public final void onSplashShown() {
    }

    /**
     * Even on decline, ad channels queue the splash cache task to run 1000 ms later. Other
     * channels only write a log line.
     */
    @Override
    public final void onPrivacyDeclined() {
        if (MotionApplication.isAdChannel()) {
            Logger.debug("ad_cache", "preload splash");
            // 仅预加载广告
            UiThreads.postDelayed(BackgroundTask.SPLASH_CACHE_TASK, 1000L);
        } else {
            Logger.debug("ad_cache", "not is ch000");
        }
    }

    /**
     * With finishWithoutRoute true the activity closes without opening another page, through
     * finishWithoutRoute in finishSplash.
     */
    public static Intent createIntent(boolean finishWithoutRoute) {
        Intent intent = new Intent(AppGlobals.appContext, SplashActivity.class);
        intent.putExtra("finish_without_route", finishWithoutRoute);
        return intent;
    }


    /**
     * Home's entry to the newbie guide once the lottery index is loaded: with startGuide the guide
     * flow runs in home's lifecycle scope and ends with it.
     */
    public static void handleConfig(HomeActivity activity, boolean startGuide, LotteryIndexBean config) {
        // config is never read; only startGuide decides whether the guide starts.
        if (!startGuide) return;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new NewUserGuideFlow(activity).start(continuation));
    }

    @Override
    public final void onBeforeNext() {

    }

    public final void onSplashReady() {

    }

    @Override
    public final void goNextPage() {
        finishSplash();
    }

    /**
     * Returns once the inherited destroyed flag is set. A finishWithoutRoute page just closes. Any
     * Throwable from routing is logged and the page still finishes, so a routing failure does not
     * leave the splash on screen.
     */
    public final void finishSplash() {
        if (destroyed) return;
        if (finishWithoutRoute) {
            finish();
            return;
        }
        try {
            routeToNextPage();
        } catch (Throwable e) {
            Logger.error("splash_page", e);
        }

        finish();
    }

    @Override
    public final void routeToNextPage() {
        // Channels in AdLog.storeChannels, matched by exact string, go to StoreMainActivity with
        // no extras. Every other channel goes to HomeActivity.
        if (Arrays.asList(AdLog.storeChannels).contains(AppGlobals.appInfo.channel)) {
            startActivity(new Intent(SplashActivity.this, StoreMainActivity.class));
        } else {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            // Only whether each extra is present is checked: bonus_cash is forwarded as the string
            // bonus_cash, and from_my_notification as true, whatever the incoming values were.
            if (getIntent().hasExtra("bonus_cash")) {
                intent.putExtra("bonus_cash", "bonus_cash");
            }
            if (getIntent().hasExtra("from_my_notification")) {
                intent.putExtra("from_my_notification", true);
            }
            startActivity(intent);
        }
    }

    /**
     * Decides what happens when the ad wait runs out: show the first ad if it has arrived,
     * otherwise end the splash. If the page is not resumed, it only leaves state behind, and
     * onResume later shows firstSplashAd or, through splashFinished, calls finishSplash.
     */
    public class SplashTimeoutTask implements Runnable {
        @Override
        public void run() {
            timeoutPending = false;

            if (firstSplashAd != null) {
                // 已有开屏广告，界面可见时展示
                if (isResumed) {
                    showAd(firstSplashAd, true);
                }
            } else {
                // 开屏超时还未返回数据，那么就直接跳转到首页
                splashFinished = true;
                if (isResumed) {
                    nextPageTask.run();
                }
            }
        }
    }


    @Override
    public final void showAdsInto(ViewGroup container) {
        // Reached from both the window-focus start and the privacy path: load once, and only after
        // consent.
        if (adLoader != null || !MotionApplication.hasAgreedPrivacy()) return;
        // 执行数据加载流程
        SplashPresenter.LoadCallback loadCallback = new SplashPresenter.LoadCallback() {
            // Posts the b_2 runnable with this activity and the container at zero delay, so it
            // runs on a later pass of the UI queue, and then records the first launch.
            @Override
            public void success() {
                UiThreads.postDelayed(new androidx.lifecycle.b_2(SplashActivity.this, container, 6), 0L);

                // isFirstTime defaults to true and is written false on its first true read, so the
                // event fires once until app data is cleared. The ad-show handlers below use the
                // same key, so only the first of new_splash_page, new_splash1_ad and
                // new_splash2_ad to run is ever reported.
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                boolean isFirstTime = sharedPreferences.getBoolean("isFirstTime", true);
                if (isFirstTime) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isFirstTime", false);
                    editor.apply();
                }
                if (isFirstTime) {
                    StatManager.getInstance().report("new_user_event", "new_splash_page");
                }
            }

            // Load errors do nothing in this callback.
            @Override
            public void onError() {

            }

            // Shows ErrorDialog with the flag as received. Its exit action reaches this activity
            // through ExitListener.
            @Override
            public void onAccountValid(boolean isAccountValid) {
                new ErrorDialog(SplashActivity.this, isAccountValid, new ExitFunction(new ExitListener(SplashActivity.this))).show();
            }
        };
        // Assigned before loading starts, so any call that arrives during the load returns at the
        // guard above.
        adLoader = new SplashPresenter(loadCallback);
        adLoader.loadEssentialData();
    }

    /**
     * A single shared instance. run() reads firstSplashAd and isResumed at the moment it fires,
     * not when it is posted.
     */
    public final SplashTimeoutTask timeoutTask = new SplashTimeoutTask();

    public boolean timeoutPending = false;
    /**
     * An ad stays in this slot until onAdShow clears it, so onResume can show it again if it has
     * not been displayed yet.
     */
    public BaseAd firstSplashAd;

    /**
     * Shown only after the first ad's impression ends, or by onResume when the first slot is
     * empty.
     */
    public BaseAd secondSplashAd;

    /**
     * Only FeedAd instances are displayed; null or any other BaseAd type is ignored. Each call
     * replaces the ad's listener, clears the container, posts finishTask for 2000 ms and renders.
     * isFirst, captured by the listener, decides which slot and which stats apply.
     */
    public final void showAd(BaseAd ad, boolean isFirst) {
        if (ad == null) return;
        if (ad instanceof FeedAd) {
            FeedAd feedAd = (FeedAd) ad;
            feedAd.listener = new AdListener() {
                @Override
                public void onAdLoaded(@NonNull BaseAd adData) {
                    // Reporting is wrapped, so a stats exception cannot break the ad callback.
                    if (isFirst) {
                        try {
                            StatManager.getInstance().report("splash_try", "show_fail" + adData.sdk + "_err");
                        } catch (Exception ignore) {
                        }
                    }
                }

                @Override
                public void onAdImpression(@NonNull BaseAd adData) {
                    aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("splash skip, isFirst? "), isFirst,
                            "splash_page");
                    // Example with both ads: the impression of ad 1 calls showAd(ad 2, false). The
                    // impression of ad 2 takes the else branch, sets splashFinished, and finishes
                    // now if resumed or at the next onResume.
                    if (isFirst && secondSplashAd != null) {
                        // 第一个开屏广告结束后展示第二个
                        Logger.debug("splash_page", "need show second splash ad");
                        showAd(secondSplashAd, false);
                    } else {
                        splashFinished = true;
                        if (isResumed) {
                            finishSplash();
                        }
                    }
                }

                @Override
                public void onAdShow(@NonNull BaseAd adData) {
                    // Once the ad is on screen, the 2000 ms finishTask posted in showAd is
                    // cancelled.
                    UiThreads.cancelOnUi(finishTask);
                    if (isFirst && adBridgeLoader != null) {
                        adBridgeLoader.statOnAdShow(adData);
                    }
                    if (isFirst) {
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                        boolean isFirstTime = sharedPreferences.getBoolean("isFirstTime", true);
                        if (isFirstTime) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("isFirstTime", false);
                            editor.apply();
                        }
                        if (isFirstTime) {
                            StatManager.getInstance().report("new_user_event", "new_splash1_ad");
                        }
                        // Clearing the slot keeps onResume from showing this ad a second time.
                        firstSplashAd = null;
                    } else {
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                        boolean isFirstTime = sharedPreferences.getBoolean("isFirstTime", true);
                        if (isFirstTime) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("isFirstTime", false);
                            editor.apply();
                        }
                        if (isFirstTime) {
                            StatManager.getInstance().report("new_user_event", "new_splash2_ad");
                        }
                        secondSplashAd = null;
                    }
                    // Sent for either ad when the page was opened with the bonus_cash extra.
                    if (getIntent().hasExtra("bonus_cash")) {
                        StatManager.getInstance().report("gold_event", "gold_splash");
                    }
                }

                @Override
                public void onAdFailed(@NonNull BaseAd adData, int errorCode, @NonNull String errorMsg) {
                    // The base listener handling runs first. Only render failures of the first ad
                    // are reported, with their error code.
                    super.onAdFailed(adData, errorCode, errorMsg);
                    if (isFirst) {
                        try {
                            StatManager.getInstance().report("splash_try", "show_fail" + adData.sdk + "_render_" + errorCode);
                        } catch (Exception ignore) {
                        }
                    }
                }

                @Override
                public void onAdClick(@NonNull BaseAd adData) {
                    if (isFirst && adBridgeLoader != null) {
                        adBridgeLoader.statOnAdClick(adData);
                    }
                    // Clicking the first ad while a second one is waiting sets the inherited
                    // resumed flag.
                    if (isFirst && secondSplashAd != null) {
                        resumed = true;
                    }
                }

            };

            // Removing the old views stops the previous ad's view from staying in the container.
            adContainer.removeAllViews();

            UiThreads.postDelayed(finishTask, 2000L);
            feedAd.renderInto(this, adContainer);
        }
    }


    /**
     * A page that was shown but never got a cached ad going requests one as it is destroyed, if
     * the channel allows it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adBridgeLoader != null) {
            adBridgeLoader.onDestroy();
        }
        // 未预加载开屏广告，此时补拉广告
        if (MotionApplication.isChannelNotExcluded() && wasResumed && !adPreloaded) {
            AdConfigManager.ConfigHolder.INSTANCE.tryCacheAd();
        }
    }

    /**
     * Replays work that fell due while stopped. A waiting first ad takes priority over the second,
     * and a finished splash then routes on; both can happen in the same call.
     */
    @Override
    public final void onResume() {
        super.onResume();
        wasResumed = true;
        isResumed = true;

        if (firstSplashAd != null) {
            showAd(firstSplashAd, true);
        } else if (secondSplashAd != null) {
            showAd(secondSplashAd, false);
        }

        if (splashFinished) {
            finishSplash();
        }
    }

    /**
     * Cleared in onStop rather than onPause, so callbacks that arrive while the page is paused but
     * not stopped still act at once.
     */
    @Override
    public final void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * Every layout set on this page gets the splash background and a 20 dp bottom margin on the
     * logo. On API 27 and up it also gets flags that lay content out behind the system bars. The
     * margin is changed on the existing params object in place.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findViewById(R.id.splash_bg).setBackgroundResource(R.drawable.splash_bg);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) ((ImageView) findViewById(R.id.splash_logo_bottom)).getLayoutParams();
        param.bottomMargin = AppGlobals.dpToPx(this, 20.0F);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
