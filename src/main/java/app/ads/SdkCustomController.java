/*
 * Answers TT SDK privacy questions for initUi. Each of the five boolean checks returns AdManager's
 * adCallback.ifShouldAd() at call time.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTCustomController;

import adsdk.AdManager;

public final class SdkCustomController extends TTCustomController {

    @Override
    public boolean isCanUseLocation() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean alist() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean isCanUseWifiState() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Nullable
    @Override
    public String getDevOaid() {
        // The callback's OAID is passed on as is, including null.
        return AdManager.Holder.INSTANCE.adCallback.getOAID();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }
}
