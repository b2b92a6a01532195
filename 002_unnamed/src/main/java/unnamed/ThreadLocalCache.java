/*
 * Gives each thread its own lazily created value: a new two-element char array for kind 0,
 * otherwise a new WeakHashMap.
 */
package unnamed;

import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class ThreadLocalCache extends ThreadLocal {
  public final byte kind;

  public ThreadLocalCache(Supplier supplier, byte kind) {
    super();
    this.kind = kind;
  }

  @Override public Object initialValue() {
    switch (kind) {
      case 0:
        return new char[2];
      default:
        return new WeakHashMap();
    }
  }
}
