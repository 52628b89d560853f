/*
 * Gives a context element single-element behaviour: get returns itself only for its own key, fold
 * applies the operation once, and minusKey gives the empty context on a match.
 */
package coroutines

import coroutines.CoroutineContext.Element
import coroutines.CoroutineContext.Key

/**
 * Base class for elements of [CoroutineContext].
 */
public abstract class AbstractElement(public override val key: Key<*>) : Element {
    @Suppress("UNCHECKED_CAST")
    public override fun <E : Element> get(key: Key<E>): E? =
        if (this.key == key) this as E else null

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(initial, this)

    public override fun minusKey(key: Key<*>): CoroutineContext =
        if (this.key == key) CoroutineContexts else this
}
