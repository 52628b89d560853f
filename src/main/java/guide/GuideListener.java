package guide;

import android.app.Activity;

import com.talrobex.framework.view.NaviBar;

/**
 * The trial task guide's navigation bar: back closes the page.
 */
public final class GuideListener implements NaviBar.OnNaviClickListener {
    public final Activity activity;

    public GuideListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
    }
}
