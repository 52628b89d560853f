/*
 * Iterates an array by index and turns an out-of-bounds read into NoSuchElementException.
 */
package runtime

import java.util.NoSuchElementException

internal class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment keeps index at array.size after a failed next().
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
