/*
 * Recycles message objects through a shared static list. obtain takes the last pooled instance
 * under a lock on that list and resets its target, payload and next link, creating a new instance
 * only when the list is empty.
 */
package unnamed;

import java.util.ArrayList;

public final class PooledMessage {

  public static final ArrayList<PooledMessage> pool = new ArrayList<>();

  public Object obj;
  public MessageTarget target;
  public PooledMessage next;

  public static PooledMessage obtain(MessageTarget target, Object obj) {
    synchronized (pool) {
      int size = pool.size();
      if (size > 0) {
        // Taking from the end of the list avoids shifting the remaining elements.
        PooledMessage pooledMessage = pool.remove(size - 1);
        pooledMessage.obj = obj;
        pooledMessage.target = target;
        pooledMessage.next = null;
        return pooledMessage;
      }
    }
    // Created outside the lock; a new instance's next link is already null.
    PooledMessage pooledMessage = new PooledMessage();
    pooledMessage.obj = obj;
    pooledMessage.target = target;
    return pooledMessage;
  }
}
