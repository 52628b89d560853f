package com.talrobex.function.appmanage.uninstall;

import com.talrobex.function.R;

import app.concurrent.UiThreads;

/**
 * The app's batch uninstall screen: the installed apps sorted by install date, use count (with
 * usage access) or size; the selected ones are uninstalled one after the other.
 */
public class AppUninstallActivity extends BaseAppUninstallActivity {

    /** Scans the installed apps again from scratch. */
    @Override
    public void loadData() {
        presenter.allApps.clear();
        presenter.shownApps.clear();
        UiThreads.execute2(presenter.scanTask);
    }

    @Override
    public int getErrorImageResId() {
        return R.drawable.hint_empty_m;
    }
}
