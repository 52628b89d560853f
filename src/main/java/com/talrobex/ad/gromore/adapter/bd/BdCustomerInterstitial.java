/*
 * Adapts a Baidu express interstitial ad to the mediation SDK's interstitial loader. load hands
 * creation to UiThreads.execute2, where the ad is built, given a listener that converts Baidu
 * callbacks into call* reports, and loaded. showAd shows it on the UI thread in the given
 * activity. isReadyCondition polls readiness through submit2 with a 500 ms limit, and onDestroy
 * destroys and clears the ad in another execute2 task. receiveBidResult forwards mediation win or
 * loss results.
 */
package com.talrobex.ad.gromore.adapter.bd;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import app.concurrent.UiThreads;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

//百度
public class BdCustomerInterstitial extends MediationCustomInterstitialLoader {
    /**
     * Shared between the execute2, submit2 and runOnUiThread tasks. volatile lets each of them see
     * the latest reference or the null set by onDestroy.
     */
    private volatile ExpressInterstitialAd mExpressInterstitialAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {

        UiThreads.execute2(() -> {
            // Holds the instance built by this load so that the listener reads the price from it
            // even if the field is later replaced or cleared.
            final ExpressInterstitialAd[] adHolder = new ExpressInterstitialAd[1];
            mExpressInterstitialAd = new ExpressInterstitialAd(context,
                    mediationCustomServiceConfig.getADNNetworkSlotId());
            // The listener is attached before load() so that no early callback is missed.
            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onADLoaded() {
                    BdCustomerConfig.logD( "interstitial", "load suc");
                    if (isBidding()) {
                        String ecpm = adHolder[0].getECPMLevel();
                        BdCustomerConfig.logD("interstitial", "ecpm = ", ecpm);
                        // An unparseable or negative price is sent as 0. For example, "8" gives 8,
                        // while "x" leaves -1, which is then raised to 0.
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
                public void onAdFailed(int code, String message) {
                    BdCustomerConfig.logD("interstitial","onAdFailed, code = ", code, "message: ", message);
                    // Both this callback and onNoAd report a load failure with the SDK's own code
                    // and message.
                    callLoadFail(code, message);
                }

                @Override
                public void onADExposureFailed() {
                    // A failed exposure is only logged and does not reach mediation.
                    BdCustomerConfig.logD("interstitial", "onADExposureFailed");
                }

                @Override
                public void onADExposed() {
                    BdCustomerConfig.logD("interstitial", "onADExposed");
                    // The show is reported when Baidu signals exposure, not when showAd is called.
                    callInterstitialShow();
                }

                @Override
                public void onAdClick() {
                    BdCustomerConfig.logD("interstitial", "onAdClick");
                    callInterstitialAdClick();
                }

                @Override
                public void onAdClose() {
                    BdCustomerConfig.logD("interstitial", "onAdClose");
                    callInterstitialClosed();
                }

                @Override
                public void onLpClosed() {
                    BdCustomerConfig.logD("interstitial", "onLpClosed");
                    // Closing the landing page also reports the interstitial as closed, through
                    // the same call as onAdClose.
                    callInterstitialClosed();
                }

                @Override
                public void onAdCacheSuccess() {
                    BdCustomerConfig.logD("interstitial", "onAdCacheSuccess");
                }

                @Override
                public void onAdCacheFailed() {
                    BdCustomerConfig.logD("interstitial", "onAdCacheFailed");
                }

                @Override
                public void onNoAd(int code, String message) {
                    BdCustomerConfig.logD("interstitial","onNoAd, code = ", code, "message: ", message);
                    callLoadFail(code, message);
                }

                @Override
                public void onVideoDownloadSuccess() {}

                @Override
                public void onVideoDownloadFailed() {}
            });

            // Filled before load() so that onADLoaded can read this instance's price.
            adHolder[0] = mExpressInterstitialAd;
            mExpressInterstitialAd.load();
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The given activity is captured for the UI task. Nothing is shown if the ad was cleared
        // before the task runs.
        BdCustomerConfig.logD("interstitial", "自定义的showAd");

        UiThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mExpressInterstitialAd != null) {
                    mExpressInterstitialAd.show(activity);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BdCustomerConfig.logD("interstitial","onDestroy");
        // Destruction runs in a separate execute2 task, so the field can still be non-null briefly
        // after this method returns.
        UiThreads.execute2(() -> {
            if (mExpressInterstitialAd != null) {
                mExpressInterstitialAd.destroy();
                mExpressInterstitialAd = null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        BdCustomerConfig.logD("interstitial","onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        BdCustomerConfig.logD("interstitial","onResume");
    }

    @Override
    public void receiveBidResult(boolean b, double v, int i, Map<String, Object> map) {
        if (mExpressInterstitialAd != null) {
            BdCustomerConfig.logD("interstitial", b ? "sendWinNotification" : "sendLossNotification");
            if (b) {
                mExpressInterstitialAd.biddingSuccess(String.valueOf(v));
            } else {
                String failReasonCode;
                if (i == 1) {
                    failReasonCode = "203";
                } else if (i == 2) {
                    failReasonCode = "100";
                } else {
                    failReasonCode = "900";
                }
                mExpressInterstitialAd.biddingFail(failReasonCode);
            }
        }
    }

    /**
     * Bidding type 1 makes onADLoaded report a price.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Waits at most 500 ms for checkReady. A timeout, any exception or a null result are all
        // reported as not ready.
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
        // Ready only when an ad exists and Baidu reports it ready.
        boolean canReady = mExpressInterstitialAd != null && mExpressInterstitialAd.isReady();
        if (canReady) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
