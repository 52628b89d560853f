/*
 * Largest APK first, for the size sort; equal sizes keep scan order because list sort is stable.
 */
package app.uninstall;

import java.util.Comparator;

// 按大小倒序，同时清除选中状态
public final class SizeComparator implements Comparator<AppItem> {

    @Override
    public final int compare(AppItem a1, AppItem a2) {
        a1.selected = false;
        a2.selected = false;
        long s1 = a1.size;
        long s2 = a2.size;
        int result ;
        // E.g. 10 MB against 40 MB gives 1, so 40 MB comes first.
        if (s1 < s2) {
            result = 1;
        } else if (s1 > s2) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
