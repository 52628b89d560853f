/*
 * Switches the store screen's view pager to the tab whose radio button was checked. It searches
 * the tab list for the item whose radio button id equals the checked id and jumps to that item's
 * index without animation; when no tab matches, nothing changes.
 */
package store;

import android.widget.RadioGroup;

import com.talrobex.motionpro.business.store.StoreMainActivity;

import java.util.Iterator;
import java.util.List;

public final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final StoreMainActivity activity;
    public final List<StoreMainActivity.TabItem> fragments;

    public TabCheckedListener(List<StoreMainActivity.TabItem> fragments, StoreMainActivity activity) {
        this.fragments = fragments;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        List<StoreMainActivity.TabItem> tabItems = fragments;

        StoreMainActivity activity = this.activity;

        // Linear search: the first tab whose button id matches wins, and the loop ends with null
        // when the list is empty or has no match.
        Iterator<StoreMainActivity.TabItem> iterator = tabItems.iterator();
        StoreMainActivity.TabItem tabItem;
        while (true) {
            if (!iterator.hasNext()) {
                tabItem = null;
                break;
            }
            StoreMainActivity.TabItem next = iterator.next();
            if (next.getRadioButton().getId() == checkedId) {
                tabItem = next;
                break;
            }
        }

        // A null result, such as when the check is cleared and the id is -1, leaves the current
        // page unchanged.
        if (tabItem != null) {
            // 切换 viewpager 页面
            activity.getBinding().tabViewPager.setCurrentItem(tabItem.getIndex(), false);
        }
    }
}
