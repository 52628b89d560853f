package app.uninstall;

import com.google.android.material.tabs.TabLayout;
import com.talrobex.function.appmanage.uninstall.BaseAppUninstallActivity;

/**
 * Re-sorts by the tab's tag string and redraws the list; any failure is only printed.
 */
public final class TabSelectListener implements TabLayout.c_2{
    public final BaseAppUninstallActivity activity;

    @Override
    public final void a(TabLayout.g_2 tab) {
        try {
            // The tab tag must be a String sort key such as "date", "launch_time" or "size".
            String key = (String) tab.a;
            activity.uninstallManager.applySort(key);
            activity.refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TabSelectListener(BaseAppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
