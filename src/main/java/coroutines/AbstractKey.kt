package coroutines

import coroutines.CoroutineContext.Element

/**
 * Base class for coroutine context keys that are derived from a base key.
 * Keeps the topmost key of the chain of base keys.
 */
public abstract class AbstractKey<B : Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    safeCast: (element: Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * The cast returns null when an element is not of type E.
     */
    @JvmField
    val safeCast: (element: Element) -> E?
    @JvmField
    val topmostKey: CoroutineContext.Key<*>

    init {
        this.safeCast = safeCast
        // Following the base key's topmostKey keeps every key in a derivation chain pointing at
        // the same root.
        topmostKey = if (baseKey is AbstractKey<*, *>) baseKey.topmostKey else baseKey
    }
}
