/*
 * Wraps one shared java.util.Random to give plain ints and ints in an inclusive range.
 */
package app.util;

import java.util.Random;

public final class RandomUtil {

    public static final Random random = new Random();

    /**
     * 返回随机数 - Int类型
     */
    public static int nextInt() {
        return random.nextInt();
    }

    /**
     * 返回 [start, end] 区间内的随机数
     */
    public static int nextIntInRange(int start, int end) {
        // For start 3 and end 5, nextInt(3) gives 0 to 2, so the result is 3 to 5; an end below
        // start makes the bound non-positive, and nextInt throws IllegalArgumentException.
        return start + random.nextInt(end - start + 1);
    }
}
