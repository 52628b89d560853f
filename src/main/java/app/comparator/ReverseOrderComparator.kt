/*
 * Orders Comparable values descending by swapping the arguments into b.compareTo(a). reversed()
 * returns the ascending singleton, so the two instances point at each other.
 */
package app.comparator

import java.util.Comparator

/**
 * 逆序比较器，按降序排列
 */
class ReverseOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> =
        NaturalOrderComparator.INSTANCE

    companion object {
        @JvmField
        val INSTANCE = ReverseOrderComparator()
    }
}
