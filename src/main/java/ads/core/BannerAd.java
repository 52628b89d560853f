package ads.core;

import android.view.View;

public abstract class BannerAd extends BaseAd {

    /**
     * Subclasses receive no LoadAdParam from this constructor.
     */
    protected BannerAd() {
        super(null);
    }

    public abstract void render();
    public abstract View getView();
}
