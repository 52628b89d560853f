/*
 * Set of ad source type codes kept in a SparseIntArray. In practice each key maps to itself, and a
 * value of 0 counts as absent. merge forms unions of these sets, and contains tests membership.
 */
package welvinex;

import android.util.SparseIntArray;

import aegon.chrome.base.task.a_2;

public final class WelviNexSource {
    public final SparseIntArray sources = new SparseIntArray();

    /**
     * Never returns null. Null arguments are skipped and zero values dropped. When several inputs
     * share a key, the later one's value wins.
     */
    public static WelviNexSource merge(WelviNexSource... others) {
        WelviNexSource result = new WelviNexSource();
        for (WelviNexSource other : others) {
            if (other != null) {
                int size = other.sources.size();
                for (int i = 0; i < size; i++) {
                    int keyAt = other.sources.keyAt(i);
                    int value = other.sources.get(keyAt);
                    if (value != 0) {
                        result.sources.put(keyAt, value);
                    }
                }
            }
        }
        return result;
    }

    public final boolean contains(int i) {
        if (this.sources.size() == 0) {
            return false;
        }
        // SparseIntArray.get returns 0 for a missing key, so missing keys and type 0 both give
        // false.
        if (this.sources.get(i) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return a_2.j("WelviNexSource{asSources=").append(this.sources).append('}').toString();
    }
}
