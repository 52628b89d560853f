/*
 * Orders integers from largest to smallest, used to sort cpm section boundaries.
 */
package ads.core;

import java.util.Comparator;

// 降序排列
public final class IntegerDescComparator implements Comparator<Integer> {
    @Override
    public final int compare(Integer o1, Integer o2) {
        return  o2 - o1;
    }
}
