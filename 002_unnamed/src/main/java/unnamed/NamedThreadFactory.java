/*
 * Thread factory that wraps every task in a TaskRunnable given this factory and runs it on a
 * PriorityThread. Each thread is named from a fixed prefix, the name field and a per-factory
 * counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadCreator owner;

    public final String name;

    public final ErrorPolicy policy;

    public final boolean daemon;

    public final AtomicInteger threadCount = new AtomicInteger();

    public NamedThreadFactory(ThreadCreator owner, String name, ErrorPolicy policy, boolean daemon) {
        this.owner = owner;
        this.name = name;
        this.policy = policy;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        TaskRunnable wrapper = new TaskRunnable(this, runnable, false, (byte) 9);
        PriorityThread thread = new PriorityThread(wrapper);
        // getAndIncrement keeps names unique under concurrent calls; with name "disk" the first
        // two threads are glide-disk-thread-0 and glide-disk-thread-1.
        thread.setName("glide-" + this.name + "-thread-" + this.threadCount.getAndIncrement());
        return thread;
    }
}
