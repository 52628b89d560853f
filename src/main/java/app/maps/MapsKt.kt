package app.maps

import java.util.LinkedHashMap

/**
 * Returns a new read-only map containing the specified pairs.
 *
 * The returned map preserves the entry iteration order of the keys produced from the original array.
 */
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
    if (pairs.size > 0) LinkedHashMap<K, V>(mapCapacity(pairs.size)).apply { putAllPairs(pairs) } else emptyMap()

/**
 * Puts all key-value pairs from the given array of pairs into this mutable map,
 * where key represents the first and value represents the second component of each pair.
 */
public fun <K, V> MutableMap<in K, in V>.putAllPairs(pairs: Array<out Pair<K, V>>) {
    for ((first, second) in pairs)
        put(first, second)
}

/**
 * Returns a new read-only [Map] with the specified contents, given as a list of pairs
 * where the first value is the key and the second is the value.
 *
 * If multiple pairs have the same key, the resulting map will contain the value from the last of those pairs.
 *
 * Entries of the map are iterated in the order they were specified.
 */
public fun <K : Any, V : Any> Iterable<Pair<K, V>>.toPairsMap(): Map<K, V> {
    // Callers always pass a list of pairs
    val collectionSize = (this as Collection<Pair<K, V>>).size
    // The casts assume a Collection for size and a List for index 0; any other Iterable throws
    // ClassCastException.
    return when (collectionSize) {
        0 -> emptyMap()
        // A single pair goes through the vararg mapOf, which builds a one-entry LinkedHashMap
        // sized by mapCapacity(1).
        1 -> mapOf((this as List<Pair<K, V>>)[0])
        else -> putPairsInto(LinkedHashMap<K, V>(mapCapacity(collectionSize)))
    }
}

/**
 * Populates and returns the [destination] mutable map with key-value pairs from the given collection of pairs,
 * where key and value are provided as the first and the second components of each pair accordingly.
 */
public fun <K : Any, V : Any, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.putPairsInto(destination: M): M {
    // Any Iterable of pairs is accepted here, and later duplicate keys
    // overwrite earlier ones.
    for ((first, second) in this)
        destination.put(first, second)
    return destination
}

/**
 * Returns a full copy of given map [m].
 */
public fun <K : Any, V : Any> copyOfMap(m: Map<K, V>): Map<K, V> {
    // An empty map yields emptyMap(); two or more entries are copied into a LinkedHashMap that
    // keeps the source iteration order.
    return when (m.size) {
        0 -> emptyMap()
        1 -> m.toSingletonMap()
        else -> LinkedHashMap<K, V>(m)
    }
}
