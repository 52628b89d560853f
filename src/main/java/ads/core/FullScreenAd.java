/*
 * Contract for full-screen ads, which a subclass shows over a given activity.
 */
package ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.adapter.LoadAdParam;

public abstract class FullScreenAd extends BaseAd {
    public FullScreenAd(LoadAdParam params) {
        super(params);
    }
    public abstract void showAd(@NonNull Activity activity);
}
