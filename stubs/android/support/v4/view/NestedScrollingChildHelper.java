// Stand-in for the Android support library class that SmartRefreshLayout's kernel (built against
// android.support, meant to be jetified) names; the support library is not on Maven Central. It is the
// AndroidX class under the old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
