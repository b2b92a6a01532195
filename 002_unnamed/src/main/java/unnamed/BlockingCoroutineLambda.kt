/*
 * Bridges a suspend block into a blocking call: the outcome is read back from a parentless
 * completion job, so the caller gets either the block's result or its failure cause thrown.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

// Body of a suspend lambda: starts [function] undispatched in a new coroutine on the
// receiver's interceptor, then blocks on that interceptor until the job has finished.
internal fun BlockingCoroutineLambda(receiver: ScopeHandle, function: Function2<Any?, Any?, Any?>): Any? {
    val context = receiver.context()
    val key = ContinuationInterceptor.Key
    val interceptor = context[key]!!
    val job = CompletionJob(true)
    job.attachParent(null)
    val undispatched = StartMode.UNDISPATCHED
    val block = CompletingBlock(job, function, null)
    val combined = ContextMerger.merge(EmptyCoroutineContext, interceptor, true)
    val defaultDispatcher = DispatcherHolder.defaultDispatcher
    // The default dispatcher is added only when the merged context is not already that dispatcher
    // and carries no interceptor of its own.
    val coroutineContext = if (combined !== defaultDispatcher && combined[key] == null) {
        combined.plus(defaultDispatcher)
    } else {
        combined
    }
    val defaultStart = StartMode.DEFAULT
    val coroutine = StandaloneTask(coroutineContext, true)
    coroutine.start(undispatched, coroutine, block)
    // An InterruptedException from the blocking run is swallowed, and the wait restarts while the
    // job is still pending; a normal return from the run is passed straight back.
    while (job.currentState() is PendingState) {
        try {
            return BlockingRunner.run(interceptor, JobAwaitBlock(job, null))
        } catch (e: InterruptedException) {
        }
    }
    val state = job.currentState()
    if (state !is PendingState) {
        if (state is FailedState) {
            throw state.cause
        }
        return JobStates.unwrap(state)
    }
    FileInspectionLogger.logError("This job has not completed yet")
    return null
}
