/*
 * Pairs a generation counter with a copy-on-write list of futures, so the list can be walked while
 * other threads add or remove tasks, without ConcurrentModificationException.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

// The search page's running tasks; a task finishing after the generation moved on reports nothing.
public final class TaskControls {

    public final AtomicInteger generation = new AtomicInteger();

    public final CopyOnWriteArrayList<Future<?>> tasks = new CopyOnWriteArrayList<>();
}
