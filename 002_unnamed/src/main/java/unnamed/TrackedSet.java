/*
 * Set wrapper for one key of a SizeTrackingMap that keeps the owner's totalSize in step with bulk
 * removals.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

/** A {@link Set} view whose removals are added to its owner's total size. */
public final class TrackedSet extends TrackedCollection implements Set {
  public final SizeTrackingMap owner;

  public TrackedSet(SizeTrackingMap owner, Object key, Set value) {
    super(owner, key, value, null);
    this.owner = owner;
  }

  @Override
  public final boolean removeAll(Collection c) {
    // An empty argument returns false without touching the delegate or the total.
    if (c.isEmpty()) {
      return false;
    }
    int size = size();
    boolean result = ViewBindings.removeAllFromSet((Set) delegate, c);
    if (result) {
      int newSize = delegate.size();
      // Example: if the delegate shrinks from 5 to 3, totalSize drops by 2 before
      // onContentsChanged runs.
      owner.totalSize += (newSize - size);
      onContentsChanged();
    }
    return result;
  }
}
