/*
 * Gives each thread its own ThreadContext, created lazily on the thread's first call to current()
 * and reused after that.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal instances = new ThreadLocal();

    public static ThreadContext current() {
        ThreadLocal threadLocal = instances;
        ThreadContext threadContext = (ThreadContext) threadLocal.get();
        if (threadContext == null) {
            // The context is bound to the calling thread and stored for that thread alone.
            threadContext = new ThreadContextImpl(Thread.currentThread());
            threadLocal.set(threadContext);
        }
        return threadContext;
    }
}
