/*
 * Most launches first, for the launch_time sort; with counting off all counts are 0, and the
 * stable sort keeps scan order.
 */
package app.uninstall;

import java.util.Comparator;

// 按启动次数倒序，同时清除选中状态
public final class LaunchTimesComparator implements Comparator<AppItem> {

    @Override
    public final int compare(AppItem a1, AppItem a2) {
        a1.selected = false;
        a2.selected = false;
        int l1, l2;
        l1 = a1.launchTimes;
        l2 = a2.launchTimes;

        int result = 0;
        // E.g. 3 against 7 gives 1, so 7 comes first.
        if (l1 < l2) {
            result = 1;
        } else if (l1 > l2) {
            result = -1;
        }
        return result;
    }
}
