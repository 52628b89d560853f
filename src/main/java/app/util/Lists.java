package app.util;

import java.util.ArrayList;

public final class Lists {

    /** The array's non-null items, in order. */
    public static <T> ArrayList<T> filterNotNull(T[] items) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
