/*
 * Contract for view-based ads: a subclass renders with a context and exposes the result through
 * getView, which may return null.
 */
package ads.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.adapter.LoadAdParam;

public abstract class ViewAd extends BaseAd {
    public ViewAd(LoadAdParam params) {
        super(params);
    }
    public abstract void renderView(@NonNull Context context);
    @Nullable
    public abstract View getView();
}
