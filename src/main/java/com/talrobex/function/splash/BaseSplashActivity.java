/*
 * Base splash screen. Once privacy consent is handled, it builds the splash layout, sets up the
 * privacy dialog, and then chooses between showing ads, requesting permissions, or timed routing
 * to the next page. Subclasses provide the views, permissions, SDK and ad setup, dialog
 * configuration and the actual navigation. The privacy result callback is the hub: it runs at once
 * when the stored accepted version is high enough, and otherwise a dialog built from the builder
 * handles consent. Navigation goes through one NextPageRunnable posted on the UI thread. It is
 * cancelled on destroy and reposted on any later resume.
 */
package com.talrobex.function.splash;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.health.app.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.sp.SharePreProvider;
import com.talrobex.function.view.AdLinearLayout;
import com.umeng.message.PushAgent;

import java.util.Objects;
import analytics.StatManager;
import callback.ResultCallback;
import app.concurrent.UiThreads;
import app.core.AppGlobals;
import logging.Logger;
import network.NetworkUtils;
import app.prefs2.Prefs;

import java.util.ArrayList;

public abstract class BaseSplashActivity extends BaseFrameActivity implements PrivacyCallback {

    /**
     * Set to true by NextPageRunnable when routing starts; after that, countDownCallback returns
     * no more text.
     */
    public volatile boolean destroyed2 = false;
    /**
     * False until the first onResume, so only later resumes trigger immediate routing.
     */
    public boolean resumed = false;
    /**
     * Read from the intent; when true, goNextPage finishes without calling routeToNextPage.
     */
    public boolean finishWithoutRoute = false;

    /**
     * A single instance, so cancelOnUi can remove exactly what postNextPage posted.
     */
    public NextPageRunnable nextPageTask = new NextPageRunnable(this);


    @Override
    public final boolean canDismiss() {
        return true;
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * 初始化开屏内容页面
     */
    public abstract void initViews();

    /**
     * 需要申请的权限
     */
    public abstract String[] getRequiredPermissions();

    /**
     * 同意隐私协议后的回调
     */
    public abstract void onPrivacyAccepted();

    public abstract void onSplashShown();

    public abstract void startSplash();

    public abstract void showDefaultSplash();

    public abstract void initBeforeContent();

    public abstract void routeToNextPage();

    public abstract void initSdks();

    public abstract void initAds();

    public abstract void setupPrivacyDialog(SplashPrivacy.DialogController.DialogBuilder builder);

    public AdLinearLayout adLayout;

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        finishWithoutRoute = getIntent().getBooleanExtra("finish_without_route", false);
        initBeforeContent();

        try {
            // The "pc_clear" mode finishes before SDKs start or any content is set.
            if (TextUtils.equals("pc_clear",
                    getIntent().getStringExtra("mode"))) {
                finish();
                return;
            }
        } catch (Throwable e) {
            Logger.error("splash_page", e);
        }
        initSdks();
        setContentView(com.talrobex.function.R.layout.activity_splash);
        adLayout = findViewById(com.talrobex.function.R.id.root);
        ImageView splashBottom = findViewById(com.talrobex.function.R.id.splash_logo_bottom);

        initViews();
        splashBottom.setImageResource(R.drawable.splash_bottom);

        if ("".equalsIgnoreCase(AppGlobals.appConfig.channel) && shouldShowGuide()) {
            ImageView iv = (ImageView) ((ViewStub) findViewById(com.talrobex.function.R.id.view_stub_splash_logo)).inflate();
            iv.setImageResource(com.talrobex.function.R.drawable.first_published_on_appstore);
            Logger.print(Logger.Level.INFO, null, "Splash logo displays", null);
        }


        FrameLayout frame = findViewById(com.talrobex.function.R.id.frame);

        SplashPrivacy.DialogController.DialogBuilder builder = new SplashPrivacy.DialogController.DialogBuilder();
        builder.hostActivity = this;
        // Runs after consent, either straight away or from the dialog. It marks consent for
        // statistics, calls the subclass hook, then takes one of three paths. With a network,
        // routing allowed and no guide due, ads show at once. With the guide due on API 23 or
        // higher, permissions may be requested. Otherwise routeAfterPrivacy runs.
        builder.onResult = new ResultCallback() {
            @Override
            public final Object apply(Object accepted) {
                StatManager statManager = StatManager.getInstance();
                statManager.privacyAccepted = true;
                statManager.enableDeviceID();
                onPrivacyAccepted();
                if (NetworkUtils.isNetworkAvailable() && shouldRoute() && !shouldShowGuide()) {
                    //有网络，无引导页，直接展示广告
                    SplashPrivacy.dismiss();

                    prepareSplash();

                    showToutiaoAds();
                } else if (shouldShowGuide() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    String[] permissions = getRequiredPermissions();
                    if (permissions != null && permissions.length > 0) {
                        ArrayList<String> permissionList = new ArrayList<>();

                        for (String permission : permissions) {
                            // Only permissions not yet granted are requested; if all are granted,
                            // the flow goes straight to routeAfterPrivacy.
                            if (ContextCompat.checkSelfPermission(BaseSplashActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
                                continue;
                            }
                            permissionList.add(permission);
                        }

                        String[] permissionArray = permissionList.toArray(new String[0]);
                        if (permissionArray.length > 0) {
                            // onRequestPermissionsResult continues the flow whether or not the
                            // user grants anything.
                            ActivityCompat.requestPermissions(BaseSplashActivity.this, permissionArray, 10016);
                        } else {
                            SplashPrivacy.dismiss();
                            routeAfterPrivacy();
                        }
                    } else {
                        SplashPrivacy.dismiss();
                        routeAfterPrivacy();
                    }
                } else {
                    SplashPrivacy.dismiss();
                    routeAfterPrivacy();
                }
                // Runs after every branch. Failures are swallowed so the launch continues.
                try {
                    PushAgent.getInstance(BaseSplashActivity.this).onAppStart();
                } catch (Throwable t) { //如果push服务初始化挂掉，不要影响正常启动流程
                }
                return null;
            }
        };
        // The callback stored as onShown calls the onPrivacyDeclined hook.
        builder.onShown = new ResultCallback() {
            @Override
            public final Object apply(Object o) {
                onPrivacyDeclined();
                return null;
            }
        };
        builder.container = frame;
        // The subclass must set mustWatchPrivacyVersion to 0 or more, both agreement callbacks and
        // dialogClass. The checks below throw if it does not.
        setupPrivacyDialog(builder);
        if (builder.mustWatchPrivacyVersion < 0) {
            throw new RuntimeException("mustWatchPrivacyVersion must >= 0");
        }
        Objects.requireNonNull(builder.hostActivity, "NPE splash privacy");
        Objects.requireNonNull(builder.container, "NPE splash privacy");
        Objects.requireNonNull(builder.onResult, "NPE splash privacy");
        Objects.requireNonNull(builder.userAgreementCallback, "NPE splash privacy");
        Objects.requireNonNull(builder.privacyPolicyCallback, "NPE splash privacy");
        SplashPrivacy.DialogController controller = new SplashPrivacy.DialogController(builder);
        int privacyVersion = builder.mustWatchPrivacyVersion;
        // 已同意过当前版本的隐私协议则直接放行，否则创建隐私弹窗
        if (Prefs.getInt("sp_accept_lds_privacy_code", 0, "app") >= privacyVersion) {
            Prefs.putBoolean("splash_agree_privacy", true, "app");
            builder.onResult.apply(Boolean.TRUE);
        } else {
            try {
                // dialogClass must have a public constructor taking a DialogController. If it
                // fails, the exception is printed and no dialog is created.
                SplashPrivacy.current = (SplashPrivacy.BaseDialog) builder.dialogClass
                        .getConstructor(SplashPrivacy.DialogController.class).newInstance(controller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Prefs.saveBoolean("sp_need_show_shortcut_in_main", true, null);

        Display display = getWindowManager().getDefaultDisplay();
        int[] screenSize = new int[2];
        try {
            Point point = new Point();
            // getRealSize is tried first, and getRealMetrics is the fallback if it throws.
            display.getRealSize(point);
            screenSize[0] = point.x;
            screenSize[1] = point.y;
        } catch (Throwable e2) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
                screenSize[0] = metrics.widthPixels;
                screenSize[1] = metrics.heightPixels;
            } catch (Throwable ignored) {
                Logger.log("Screen Resolution", screenSize[0] + " * " + screenSize[1]);
            }
        }
        int w = screenSize[0];
        int h = screenSize[1];
        if (w <= 0 || h <= 0) {
            getWindowManager().getDefaultDisplay().getWidth();
            getWindowManager().getDefaultDisplay().getHeight();
        }

        StatManager.getInstance().report("splash", "splash_show");

        onSplashShown();
    }


    /**
     * Turns the remaining milliseconds into whole seconds for the countdown text; for example,
     * 2500 gives 2. It returns null after routing has started, after destroy, or for a negative
     * time.
     */
    public ResultCallback countDownCallback = new ResultCallback() {
        @Override
        public final Object apply(Object o) {
            Integer timeLeftInMillis = (Integer) o;
            if (destroyed2 || destroyed)
                return null;
            if (timeLeftInMillis >= 0) {
                return getString(com.talrobex.function.R.string.self_ads_count_down, timeLeftInMillis / 1000);
            }
            return null;
        }
    };

    /**
     * Ensures that only the first window-focus gain starts ads and the splash.
     */
    public boolean focus = false;

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs the same way for any request code and whatever was granted: the guide is marked as
        // shown, then ads are shown or the next page is posted without delay.
        prepareSplash();
        SplashPrivacy.dismiss();
        saveGuideShown();
        if (NetworkUtils.isNetworkAvailable() && shouldRoute()) {
            showToutiaoAds();
        } else {
            delayNextPage(0);
        }
    }

    public void onPrivacyDeclined() {
    }

    public void prepareSplash() {

    }

    /**
     * Unlike the permission path, this does not check shouldRoute; with no network, it waits 2000
     * ms before the next page.
     */
    public final void routeAfterPrivacy() {
        prepareSplash();
        saveGuideShown();
        //有网络时展示广告，否则延时2秒进入下一页
        if (NetworkUtils.isNetworkAvailable()) {
            showToutiaoAds();
        } else {
            delayNextPage(2000);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
        // On a return to the splash after the first resume, any pending task is cancelled and
        // routing is posted at once.
        if (resumed) {
            UiThreads.cancelOnUi(nextPageTask);
            postNextPage(0);
        }
        resumed = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public boolean firstResume = true;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending task so it cannot run against a destroyed activity.
        UiThreads.cancelOnUi(nextPageTask);
    }

    public void goNextPage() {
        // onBeforeNext runs even when the activity is already destroyed; only the navigation is
        // skipped then.
        onBeforeNext();
        if (destroyed) {
            return;
        }
        if (finishWithoutRoute) {
            finish();
        } else {
            try {
                // A failure in routing is logged, and the splash still finishes.
                routeToNextPage();
            } catch (Throwable e) {
                Logger.error("splash_page", e);
            }
            finish();
        }
    }

    public abstract void onBeforeNext();

    public void delayNextPage(int delay) {
        postNextPage(delay);
    }


    public final void postNextPage(long delay) {
        UiThreads.postDelayed(nextPageTask, delay);
    }


    public void showToutiaoAds() {
        ViewStub stub = findViewById(com.talrobex.function.R.id.view_stub_tt_ads_wrapper);
        // If the ad stub was already inflated (the first window focus does it, before consent), its
        // container takes the ads; with no stub at all the default splash is shown instead.
        if (stub == null) {
            FrameLayout inflated = findViewById(com.talrobex.function.R.id.rl_splash_toutiao_root);
            if (inflated != null) {
                showAdsInto(inflated);
                return;
            }
            showDefaultSplash();
            return;
        }
        stub.inflate();
        FrameLayout adsLayout = findViewById(com.talrobex.function.R.id.rl_splash_toutiao_root);
        SystemClock.elapsedRealtime();

        showAdsInto(adsLayout);
    }

    public abstract void showAdsInto(ViewGroup frameLayouts);

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The first focus gain calls initAds and then startSplash; later gains only reach super.
        if (hasFocus && !focus) {
            focus = true;
            initAds();
            startSplash();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    // 通过 SharePreProvider 读取是否需要展示引导页，默认需要
    public final boolean shouldShowGuide() {
        // Reads the flag by calling insert on the content provider with type 2, the key and a
        // default of true. The text of the returned Uri after prefixLength is parsed as a Boolean,
        // so "false" gives false and any other text except "true" also gives false. A null or
        // too-short Uri, or an exception, leaves the default of true. The key comes from the same
        // expression as in saveGuideShown, so both use one entry.
        String needShowGuideKey = aegon.chrome.base.task.a_2.j("need_guide").append(AppGlobals.appConfig.channelId).toString();
        Boolean showGuide = Boolean.TRUE;
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(2));
        String result = null;
        values.put("file_name", (String) null);
        values.put("key", needShowGuideKey);
        values.put("value_def", showGuide);
        try {
            Uri uri = AppGlobals.context.getContentResolver().insert(Uri.parse(SharePreProvider.contentUri), values);
            if (uri != null) {
                int length = uri.toString().length();
                int prefixLength = SharePreProvider.prefixLength;
                if (length > prefixLength) {
                    result = uri.toString().substring(prefixLength);
                }
            }
            if (result != null) {
                showGuide = Boolean.valueOf(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showGuide;
    }


    public final boolean shouldRoute() {
        try {
            String mode = getIntent().getStringExtra("mode");
            // Routing is allowed when the mode extra is absent or does not contain "pc"; an
            // exception also allows it.
            return mode == null || !mode.contains("pc");
        } catch (Throwable t) {
            Logger.error("splash_page", t);
            return true;
        }
    }

    public final void saveGuideShown() {
        String needShowGuideKey = aegon.chrome.base.task.a_2.j("need_guide").append(AppGlobals.appConfig.channelId).toString();
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(2));
        values.put("file_name", (String) null);
        values.put("key", needShowGuideKey);
        // Stores false through an update with the same key, so later shouldShowGuide calls return
        // false.
        values.put("value", Boolean.FALSE);
        try {
            AppGlobals.context.getContentResolver().update(Uri.parse(SharePreProvider.contentUri), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
