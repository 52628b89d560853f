/*
 * Acts as the empty coroutine context: lookups find nothing, fold returns the initial value,
 * adding a context yields that context, and removing a key changes nothing.
 */
package coroutines

import coroutines.CoroutineContext.Element
import coroutines.CoroutineContext.Key
import java.io.Serializable

/**
 * An empty coroutine context.
 */
public object CoroutineContexts : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0

    /**
     * Deserializing returns the singleton, which keeps the identity checks (===) in plus working.
     */
    private fun readResolve(): Any = CoroutineContexts
    public override fun <E : Element> get(key: Key<E>): E? = null
    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    public override fun plus(context: CoroutineContext): CoroutineContext = context
    public override fun minusKey(key: Key<*>): CoroutineContext = this
    public override fun hashCode(): Int = 0
    public override fun toString(): String = "EmptyCoroutineContext"
}
