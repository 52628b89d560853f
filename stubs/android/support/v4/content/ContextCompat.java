// Stand-in for the Android support library class that SmartRefreshLayout's kernel (built against
// android.support, meant to be jetified) names; the support library is not on Maven Central. It is the
// AndroidX class under the old name.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
