/*
 * Logs the activity's fragment back stack on every change, one entry per line under the
 * "backtrace" tag.
 */
package backstack;

import androidx.fragment.app.FragmentManager;

import com.talrobex.framework.base.BaseFragmentActivity;

import logging.Logger;

// 辅助调试
public final class BackStackLogger implements FragmentManager.OnBackStackChangedListener {
    public final BaseFragmentActivity activity;

    public BackStackLogger(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        StringBuilder backStack = new StringBuilder();
        // Walks down from the last index so the top entry prints first; an empty stack logs an
        // empty string.
        for (int i = activity.fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            backStack.append(activity.fragmentManager.getBackStackEntryAt(i)).append("\n");
        }
        Logger.info("backtrace", backStack.toString());
    }
}
