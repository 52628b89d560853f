// Stand-in for the Android support library class that SmartRefreshLayout's kernel (built against
// android.support, meant to be jetified) names; the support library is not on Maven Central. It is the
// AndroidX class under the old name.
// (The material AppBarLayout's old name; listeners added here are kept but never called, as no
// offset change happens in this stand-in.)
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public final int getTotalScrollRange() {
        return 0;
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
