/*
 * Wraps a continuation so that each resume runs with the continuation's own context installed on
 * the current thread and the previous thread state put back afterwards. The constructor makes sure
 * the context contains DispatcherKey.INSTANCE. Unless the continuation's interceptor is an
 * UndispatchedMarker, it also records the thread's current value as a (context, value) pair in
 * pairHolder through saveThreadLocal. afterResume first restores that recorded pair, then installs
 * the continuation's context, resumes it, and restores. The restore is skipped only when a related
 * coroutine's clearThreadLocal reports that its slot was already emptied.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class ContextPreservingCoroutine extends CoroutineBase {
    /**
     * Private and only ever set to true, by saveThreadLocal, so once set it stays set for the
     * object's lifetime.
     */
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal pairHolder;

    public ContextPreservingCoroutine(Continuation continuation, CoroutineContext context) {
        // The element is added only when absent, so an existing DispatcherKey entry is kept as is.
        super(continuation, context.get(DispatcherKey.INSTANCE) == null ? context.plus(DispatcherKey.INSTANCE) : context);
        this.pairHolder = new ThreadLocal();
        if (!(continuation.getContext().get(ContinuationInterceptor.Key) instanceof UndispatchedMarker)) {
            // Updating and then immediately restoring yields the value the thread held, without
            // leaving the context installed; that value is saved for afterResume.
            Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
            ThreadContextUtils.restoreThreadContext(context, oldValue);
            saveThreadLocal(context, oldValue);
        }
    }

    /**
     * Always empties this thread's slot. It returns false only when a pair was saved at some point
     * and this thread's slot is already empty; callers then skip their own restore.
     */
    public final boolean clearThreadLocal() {
        boolean alreadyCleared = false;
        if (this.threadLocalIsSet && this.pairHolder.get() == null) {
            alreadyCleared = true;
        }
        ThreadLocal threadLocal = this.pairHolder;
        threadLocal.remove();
        return !alreadyCleared;
    }

    public final void saveThreadLocal(CoroutineContext context, Object obj) {
        this.threadLocalIsSet = true;
        this.pairHolder.set(new Pair(context, obj));
    }

    @Override
    public final void afterResume(Object obj) {
        // Puts back the state recorded earlier on this thread before the continuation's context is
        // installed, then drops the pair so it is applied once.
        if (this.threadLocalIsSet) {
            Pair pair = (Pair) this.pairHolder.get();
            if (pair != null) {
                ThreadContextUtils.restoreThreadContext((CoroutineContext) pair.getFirst(), pair.getSecond());
            }
            this.pairHolder.remove();
        }
        Object result = ResultUnwrapper.unwrap(obj);
        Continuation continuation = this.continuation;
        CoroutineContext context = continuation.getContext();
        Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
        // No related coroutine is looked up when the update reports NO_THREAD_ELEMENTS.
        ContextPreservingCoroutine undispatched = oldValue == ThreadContextUtils.NO_THREAD_ELEMENTS ? null : UndispatchedScopeFactory.findUndispatched(continuation, context, oldValue);
        try {
            this.continuation.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // The failure path uses the same restore rule as the normal path and then rethrows the
            // original throwable.
            if (undispatched == null || undispatched.clearThreadLocal()) {
                ThreadContextUtils.restoreThreadContext(context, oldValue);
            }
            throw th;
        }
        if (undispatched == null || undispatched.clearThreadLocal()) {
            ThreadContextUtils.restoreThreadContext(context, oldValue);
        }
    }
}
