/*
 * Adapts a Baidu full-screen video ad to the mediation SDK's full-video loader. load hands
 * creation to UiThreads.execute2, where doLoad builds the ad with a listener that turns each Baidu
 * callback into the matching call* report. showAd and isReadyCondition later read the same
 * volatile field from other tasks, and onDestroy clears it. receiveBidResult passes mediation win
 * or loss results on to the Baidu ad.
 */
package com.talrobex.ad.gromore.adapter.bd;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import app.concurrent.UiThreads;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

//百度
public class BdCustomerFullVideo extends MediationCustomFullVideoLoader {


    /**
     * Written from the execute2 task and read from runOnUiThread and submit2 tasks, which may run
     * on different threads. volatile lets each read see the latest reference, including the null
     * set by onDestroy.
     */
    private volatile FullScreenVideoAd mFullScreenVideoAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // The AdSlot is ignored; only the network slot id from the service config is used.
        UiThreads.execute2(() -> doLoad(context, mediationCustomServiceConfig));
    }

    /**
     * Bidding type 1 selects the path that reports a price with the load result.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition(){
        // Runs checkReady through submit2 and waits at most 500 ms. A timeout, any exception or a
        // null result all count as not ready.
        Future<MediationConstant.AdIsReadyStatus> future = UiThreads.submit2(
                this::checkReady);
        try {
        MediationConstant.AdIsReadyStatus q = future.get(500, TimeUnit.MILLISECONDS);
        return q != null ? q : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    private MediationConstant.AdIsReadyStatus checkReady() throws Exception {
        boolean canReady = mFullScreenVideoAd != null && mFullScreenVideoAd.isReady();
        if (canReady) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    private void doLoad(Context context, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // The one-element array lets the listener, created inside the constructor call, reach the
        // instance built by this call once slot 0 is filled, even if the field is later cleared or
        // replaced.
        final FullScreenVideoAd[] adHolder = new FullScreenVideoAd[1];
        mFullScreenVideoAd = new FullScreenVideoAd(context,
                mediationCustomServiceConfig.getADNNetworkSlotId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                BdCustomerConfig.logD("full_screen_video_ad","onAdClick");
                callFullVideoAdClick();
            }

            @Override
            public void onAdClose(float v) {
                BdCustomerConfig.logD("full_screen_video_ad","onAdClose");
                callFullVideoAdClosed();
            }

            @Override
            public void onAdFailed(String s) {
                BdCustomerConfig.logD("full_screen_video_ad","onAdFailed: ",s);
                // Every Baidu failure is reported with code 40000 and the SDK's message.
                callLoadFail(40000, s);
            }

            @Override
            public void onAdLoaded() {
                BdCustomerConfig.logD( "full_screen_video_ad","load suc");
                if (isBidding()) {
                    String ecpm = adHolder[0].getECPMLevel();
                    BdCustomerConfig.logD( "full_screen_video_ad", "ecpm = ", ecpm);
                    // An unparseable or negative price becomes 0. For example, "12.5" gives 12.5,
                    // while "abc" leaves -1, which is then raised to 0.
                    float ecpmF = -1;
                    try {
                        ecpmF = Float.parseFloat(ecpm);
                    } catch (NumberFormatException ignore) {
                    }
                    if (ecpmF < 0) {
                        ecpmF = 0;
                    }
                    callLoadSuccess(ecpmF);
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onAdShow() {
                BdCustomerConfig.logD( "full_screen_video_ad","onAdShow");
                callFullVideoAdShow();
            }

            @Override
            public void onAdSkip(float v) {
                BdCustomerConfig.logD( "full_screen_video_ad","onAdSkip");
                callFullVideoSkippedVideo();
            }

            @Override
            public void playCompletion() {
                BdCustomerConfig.logD( "full_screen_video_ad","playCompletion");
                callFullVideoComplete();
            }

            // Video download results are only logged and are not reported to mediation.
            @Override
            public void onVideoDownloadFailed() {
                BdCustomerConfig.logD( "full_screen_video_ad","onVideoDownloadFailed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                BdCustomerConfig.logD( "full_screen_video_ad","onVideoDownloadSuccess");
            }
        });
        // Filled before load() so that onAdLoaded can read the price from this instance.
        adHolder[0] = mFullScreenVideoAd;
        mFullScreenVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is unused. The field is read when the UI task runs, so a destroy
        // in between means nothing is shown.
        UiThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFullScreenVideoAd != null) {
                    mFullScreenVideoAd.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BdCustomerConfig.logD("full_screen_video_ad", "onDestroy");
        // Only drops the reference. Later show and ready checks then find null.
        mFullScreenVideoAd = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        BdCustomerConfig.logD("full_screen_video_ad", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        BdCustomerConfig.logD("full_screen_video_ad", "onResume");
    }

    @Override
    public void receiveBidResult(boolean b, double v, int i, Map<String, Object> map) {
        if (mFullScreenVideoAd != null) {
            BdCustomerConfig.logD("full_screen_video_ad", b ? "sendWinNotification" : "sendLossNotification");
            if (b) {
                mFullScreenVideoAd.biddingSuccess(String.valueOf(v));
            } else {
                String failReasonCode;
                if (i == 1) {
                    failReasonCode = "203";
                } else if (i == 2) {
                    failReasonCode = "100";
                } else {
                    failReasonCode = "900";
                }
                mFullScreenVideoAd.biddingFail(failReasonCode);
            }
        }
    }
}
