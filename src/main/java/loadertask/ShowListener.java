package loadertask;

import androidx.annotation.NonNull;

import ads.AdListener;
import ads.core.BaseAd;

import com.talrobex.ad.cache.AdBridgeLoader;

/**
 * Show events of an ad the loader shows: counted in the loader's stats and passed on to its show
 * listener.
 */
class ShowListener extends AdListener {
    final AdBridgeLoader loader;

    ShowListener(AdBridgeLoader loader) {
        this.loader = loader;
    }

    private AdListener target() {
        return loader.showListener != null ? loader.showListener : AdListener.EMPTY;
    }

    @Override
    public void onAdShow(@NonNull BaseAd ad) {
        loader.statOnAdShow(ad);
        target().onAdShow(ad);
    }

    @Override
    public void onAdClick(@NonNull BaseAd ad) {
        loader.statOnAdClick(ad);
        target().onAdClick(ad);
    }

    @Override
    public void onAdClose(@NonNull BaseAd ad) {
        loader.ready = true;
        target().onAdClose(ad);
    }

    @Override
    public void onAdReward(@NonNull BaseAd ad) {
        target().onAdReward(ad);
    }

    @Override
    public void onAdImpression(@NonNull BaseAd ad) {
        loader.ready = true;
        target().onAdImpression(ad);
    }

    @Override
    public void onAdFailed(@NonNull BaseAd ad, int code, @NonNull String msg) {
        loader.ready = true;
        loader.statOnRenderFail(ad, code);
        target().onAdFailed(ad, code, msg);
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd ad) {
        loader.ready = true;
        target().onAdLoaded(ad);
    }
}
