package coroutines

/**
 * At most one interceptor is held per context, because all of them share the companion Key.
 */
public interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * The key that defines *the* context interceptor.
     */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Returns a wrapper for the specified [continuation].
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Releases a continuation obtained from [interceptContinuation].
     */
    public
    fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
