/*
 * Keeps a deque of ready-made objects produced by a factory that receives the pool itself, with a
 * creation counter that exists only when the pool is built as thread-safe.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.ArrayDeque;

public final class ObjectPool {

  public final boolean threadSafe;
  public final Factory factory;
  public final ArrayDeque pool;
  public AtomicLong createdCount;

  public ObjectPool(boolean threadSafe, Factory factory) {
    this.threadSafe = threadSafe;
    this.factory = factory;
    if (threadSafe) {
      this.createdCount = new AtomicLong(0);
    }
    // Pre-fill the pool with 256 instances from the factory.
    this.pool = new ArrayDeque(256);
    for (int i = 0; i < 256; i++) {
      this.pool.addLast(this.factory.invoke(this));
    }
  }
}
