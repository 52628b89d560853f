// Stand-in for the Android support library class that SmartRefreshLayout's kernel (built against
// android.support, meant to be jetified) names; the support library is not on Maven Central. It is the
// AndroidX class under the old name.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
