/*
 * Navigation-bar click handler bound to one install activity: a back click finishes the activity
 * only while its backEnabled flag is set, and right clicks do nothing.
 */
package app.elvotia;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.appmanage.elvotia.BaseInstallElvoTiaActivity;

public final class NaviBackListener implements NaviBar.OnNaviClickListener {

    public final BaseInstallElvoTiaActivity activity;

    @Override
    public final void onBackClick() {
        BaseInstallElvoTiaActivity activity = this.activity;
        if (activity.backEnabled) {
            activity.finish();
        }
    }

    @Override
    public final void onRightClick() {
    }

    public NaviBackListener(BaseInstallElvoTiaActivity activity) {
        this.activity = activity;
    }
}
