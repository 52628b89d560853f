// Stand-in for the Baidu ad SDK's BaiduNativeManager: loadExpressAd posts a list of one
// ExpressResponse (or onNativeFail for an empty slot id).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstandin.StandInAds;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(RequestParameters params, final ExpressAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.isEmpty(adPlaceId)) {
                listener.onNativeFail(StandInAds.NO_SLOT_ID, "empty ad place id");
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId)));
        });
    }
}
