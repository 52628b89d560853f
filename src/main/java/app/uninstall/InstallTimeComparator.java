/*
 * Newest install first, for the date sort; items stored with installTime 0 end up last.
 */
package app.uninstall;

import java.util.Comparator;

// 按安装时间倒序，同时清除选中状态
public final class InstallTimeComparator implements Comparator<AppItem> {

    @Override
    public final int compare(AppItem a1, AppItem a2) {
        a1.selected = false;
        a2.selected = false;
        long t1 = a1.installTime;
        long t2 = a2.installTime;
        int result;
        // Uses branches instead of subtraction, so long values never overflow the int; e.g. 2000
        // against 1000 gives -1, placing 2000 first.
        if (t1 < t2) {
            result = 1;
        } else if (t1 > t2) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
