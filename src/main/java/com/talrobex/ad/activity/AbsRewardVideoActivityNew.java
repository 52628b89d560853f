/*
 * Base page for showing a reward video. After privacy acceptance, onInit reads the ad position
 * from the intent and builds an AdBridgeLoader whose RewardVideoLoadListener reports back through
 * the handle* methods. Those methods forward to abstract hooks that subclasses implement. An ad
 * stored in pendingCallback is shown only from onResume, 200 ms later and only if the page is
 * still resumed. finishWithResult keeps the page open for at least 2 seconds from the start of
 * loading when asked to delay, and onDestroy cancels that delayed close and releases the loader.
 */
package com.talrobex.ad.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrobex.ad.R;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.motionpro.video.CoinVideoActivity;

import app.concurrent.UiThreads;
import app.rewardvideo.RewardVideoLoadListener;
import app.rewardvideo.RewardVideoShowListener;

import ads.core.BaseAd;
import ads.core.RewardVideoAd2;

import logging.Logger;

public abstract class AbsRewardVideoActivityNew  extends BaseFrameActivity{
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BaseAd rewardAd;
    public AdBridgeLoader adLoader;

    public int selectedIndex = -1;

    /**
     * An ad waiting to be shown. The task posted by onResume shows it and clears it.
     */
    public RewardVideoAd2 pendingCallback;

    /** The second (post) ad, shown after the reward video closes. */
    public BaseAd secondAd;
    /** cpm of the reward video shown. */
    public int cpm;

    @Override
    public void onPrivacyAccepted(Bundle savedInstanceState) {
        onInit(savedInstanceState);
    }

    /**
     * The order matters: the window flags and the layout are set before any view lookup. The
     * position is checked before a loader is built, and startTime is recorded just before loading
     * begins.
     */
    public void onInit(Bundle savedInstanceState){
        frameActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reward_video);
        TextView tvTaskContent = findViewById(R.id.tv_reward_video_task_content);
        rootContainer = findViewById(R.id.root_view);
        ImageView imgProgress = findViewById(R.id.iv_icon_progress);
        loadingContainer = findViewById(R.id.ll_container);

        adPosition = getIntent().getStringExtra("extra_ad_pos");

        // CoinVideoActivity subclasses skip the coin spin. Every other page turns the coin 360
        // degrees each 1000 ms, restarting without end.
        if((!(this instanceof CoinVideoActivity))){
            ObjectAnimator rotation = ObjectAnimator.ofFloat(findViewById(R.id.iv_icon_coin), "rotationY", 0f, 360f).setDuration(1000);
            rotation.setRepeatCount(ObjectAnimator.INFINITE);
            rotation.setRepeatMode(ObjectAnimator.RESTART);
            rotation.start();
        }

        // A null or empty position goes to onDataError and returns early, so adLoader stays null,
        // which onDestroy tolerates.
        if (TextUtils.isEmpty(adPosition)) {
            onDataError(adPosition);
            return;
        }

        AdBridgeLoader.Builder loaderBuilder = new AdBridgeLoader.Builder()
                .adPos(adPosition)
                .activity(this)
                .loadListener(new RewardVideoLoadListener(this));
        adLoader = loaderBuilder.build();

        // finishWithResult(true) measures the 2-second minimum from this moment.
        startTime = System.currentTimeMillis();
        onLoadStart(adPosition);
        adLoader.loadAd();
    }

    public LinearLayout loadingContainer;
    public String adPosition;

    public View rootContainer;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes a pending delayed close so finishWithResult does not run again after
        // destruction.
        UiThreads.cancelOnUi(closeTask);
        if (adLoader != null) {
            adLoader.onDestroy();
        }
        adLoader = null;
    }

    /**
     * Starts as true, so nothing pending is shown before the first onResume.
     */
    public boolean paused = true;

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        paused = false;
        // paused is checked when the task runs rather than when it is posted, so a pause within
        // the 200 ms suppresses the show. The ad is cleared either way, which means an ad skipped
        // while paused is dropped.
        UiThreads.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingCallback != null && !paused) {
                    pendingCallback.setListener(new RewardVideoShowListener(AbsRewardVideoActivityNew.this));
                    pendingCallback.showAd(AbsRewardVideoActivityNew.this);
                }

                pendingCallback = null;
            }
        },200);
    }

    public long startTime;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Cancelled by handleSecondAdClose so it cannot destroy or report an ad after the page has
     * begun closing.
     */
    public final AdTimeoutTask timeoutRunnable = new AdTimeoutTask(this);
    /**
     * With delay set, the page closes only once 2000 ms have passed since startTime. For example,
     * startTime 10000 and now 10500 give a duration of 500, so closeTask is posted after 1500 ms,
     * while a duration of 2500 finishes at once.
     */
    public void finishWithResult(boolean delay) {
        Logger.log("ad_log", "closePage: " + delay);
        if (!delay) {
            finish();
            return;
        }

        long duration = System.currentTimeMillis() - startTime;
        long minDuration = 2000;
        if (duration >= minDuration) {
            finish();
        } else {
            UiThreads.postDelayed(closeTask, minDuration - duration);
        }
    }

    /**
     * Re-enters with false so it finishes immediately, unless the page was already destroyed.
     */
    public final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            finishWithResult(false);
        }
    };

    public abstract void onLoadStart(String adPosition);
    public abstract void onAdDestroy(@Nullable BaseAd ad);
    public abstract void onDataError(String adPos);

    public abstract void onLoadFailed(int errCode, String msg);

    public abstract void onLoadSucceed(BaseAd ad);

    public abstract void onAdShow(BaseAd ad);
    public abstract void onAdClick(BaseAd ad);
    public abstract void onAdComplete(BaseAd ad);
    public abstract void onAdClose(BaseAd ad, boolean verified);
    public abstract void onAdError(BaseAd ad, String msg);
    public abstract void onAdReward(BaseAd ad);

    /**
     * Destroys the current reward ad if there is one and calls onAdDestroy even when rewardAd is
     * null, matching that hook's nullable parameter.
     */
    public static final class AdTimeoutTask implements Runnable {
        private final AbsRewardVideoActivityNew activity;

        public AdTimeoutTask(AbsRewardVideoActivityNew activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.destroyed) {
                return;
            }

            if (activity.rewardAd != null) {
                activity.rewardAd.destroy();
            }

            activity.onAdDestroy(activity.rewardAd);
        }
    }

    public abstract void onAdReady(BaseAd ad);

    public abstract void handleAdError(BaseAd ad, String msg);

    public abstract void handleAdCached(BaseAd ad);

    public abstract void handleLoadProgressEnd();

    // Events of the listeners (app.rewardvideo); each method's note says which event it takes.

    public void handleAdLoaded(BaseAd ad) {
        // Kept so that AdTimeoutTask can later destroy this ad.
        rewardAd = ad;
        onLoadSucceed(ad);
    }

    public void handleLoadFailed(int code, String msg) {
        onLoadFailed(code, msg);
    }

    /** A click on the reward video. */
    public void handleAdShow(BaseAd ad) {
        onAdClick(ad);
    }

    /** The reward video closed; without a second ad the page closes. */
    public void handleAdClick(BaseAd ad, boolean hasSecondAd) {
        // The ad's rewarded flag becomes the verified argument. When a second ad exists, the page
        // stays open until handleSecondAdClose; otherwise the close keeps the 2-second minimum.
        onAdClose(ad, ad.rewarded);
        if (!hasSecondAd) {
            finishWithResult(true);
        }
    }

    /** The reward was granted. */
    public void handleAdClose(BaseAd ad) {
        onAdReward(ad);
    }

    /** The video played to its end. */
    public void handleAdExpire(BaseAd ad) {
        onAdComplete(ad);
    }

    /** The second ad is shown. */
    public void handleSecondAdReward(BaseAd ad) {
        onAdReady(ad);
    }

    /** The second ad closed (or failed): the page closes. */
    public void handleSecondAdClose(BaseAd ad) {
        // The timeout is cancelled first so it cannot destroy or report the ad again. This close
        // skips the 2-second minimum.
        UiThreads.cancelOnUi(timeoutRunnable);
        onAdDestroy(ad);
        finishWithResult(false);
    }
}
