/*
 * Applies the sort named by the selected tab's tag, then calls the activity's run; unselect and
 * reselect do nothing.
 */
package app.uninstall;

import com.google.android.material.tabs.TabLayout;
import com.talrobex.function.appmanage.uninstall.BaseAppUninstallActivity;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final BaseAppUninstallActivity activity;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        try {
            // A non-String tag throws, and the exception is printed and run is skipped; a null tag
            // makes applySort return early, but run still follows.
            String key = (String) tab.getTag();
            activity.presenter.applySort(key);
            activity.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TabSelectListener(BaseAppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
