/*
 * Contract for banner ads: a subclass renders and exposes the banner's view.
 */
package ads.core;

import android.view.View;

import ads.adapter.LoadAdParam;

public abstract class BannerAd extends BaseAd {

    protected BannerAd(LoadAdParam params) {
        super(params);
    }

    public abstract void render();
    public abstract View getView();
}
