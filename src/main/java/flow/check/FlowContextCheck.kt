/*
 * Checks, element by element, that the context of an emission matches the context [collector] was
 * collected in. An instance is the operation for a context fold: it takes the running count and
 * one element. Each element identical to the collected one adds one. The Job is matched through
 * structured-concurrency scopes, and an emission from another coroutine throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow.check

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

@OptIn(InternalCoroutinesApi::class)
class FlowContextCheck(val collector: SafeCollector<*>) :
    Function2<Int, CoroutineContext.Element, Int> {

    override fun invoke(countBefore: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val previousFlowJob = collector.collectContext[key]
        // For example, an emit inside coroutineScope climbs to the collecting job and passes,
        // while one inside launch stops at the launched job and throws.
        if (key === Job.Key) {
            val collectJob = previousFlowJob as Job?
            val thisJob = element as Job
            val currentFlowJob = findFlowParent(thisJob, collectJob)
            if (currentFlowJob !== collectJob) {
                throw IllegalStateException(
                    "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $currentFlowJob, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
            }
            return if (collectJob == null) countBefore else countBefore + 1
        }
        // A non-identical element returns Int.MIN_VALUE, so the sum stays far below any count of
        // matches.
        return if (element !== previousFlowJob) Int.MIN_VALUE else countBefore + 1
    }

    /*
     * Account for structured concurrency when checking flow context invariant
     */
    private tailrec fun findFlowParent(job: Job?, collectJob: Job?): Job? = when {
        job === null -> null
        job === collectJob -> job
        job !is ScopeCoroutine<*> -> job
        else -> findFlowParent(job.parentHandle?.parent, collectJob)
    }
}
