/*
 * Orders Comparable values ascending through a.compareTo(b). Its one shared instance returns the
 * descending singleton from reversed() instead of building a new wrapper.
 */
package app.comparator

import java.util.Comparator

/**
 * 自然顺序比较器，按升序排列
 */
class NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a :Comparable<Any>, b:Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> =
        ReverseOrderComparator.INSTANCE

    companion object {
        @JvmField
        val INSTANCE = NaturalOrderComparator()
    }
}
