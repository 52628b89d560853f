/*
 * Contract for feed ads: a subclass renders the ad into an activity's container and receives
 * progress updates as a speed value.
 */
package ads.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ads.adapter.LoadAdParam;

public abstract class FeedAd extends BaseAd {
    public FeedAd(LoadAdParam params) {
        super(params);
    }
    public abstract void renderInto(@NonNull Activity activity, @NonNull ViewGroup container);
    public abstract void updateProgress(long speed);
}
