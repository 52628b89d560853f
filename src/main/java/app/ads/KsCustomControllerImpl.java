/*
 * Answers every Kuaishou permission question from AdManager's adCallback.ifShouldAd(), so one
 * switch turns all seven on or off together. The answer is read at each call, not stored here.
 * buildSdkConfig in AdConstants installs this controller.
 */
package app.ads;

import com.kwad.sdk.api.KsCustomController;

import adsdk.AdManager;

public final class KsCustomControllerImpl extends KsCustomController {

    @Override
    public boolean canReadLocation() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean canUsePhoneState() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean canUseOaid() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean canUseMacAddress() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean canUseNetworkState() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean canUseStoragePermission() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }

    @Override
    public boolean canReadInstalledPackages() {
        return AdManager.Holder.INSTANCE.adCallback.ifShouldAd();
    }
}
