/*
 * Yields the elements of many iterators in turn: outer supplies iterators, pending queues further
 * outer sources, and current is the one being drained. hasNext moves on to the next nonempty
 * current. When that iterator is itself a ConcatIterator, this one takes over its current, outer
 * and pending, so nesting stays flat. next delegates to current and records it for remove.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatIterator implements Iterator {
  public ArrayDeque pending;
  public Iterator outer;
  public Iterator current;
  public Iterator lastReturned;

  @Override
  public final boolean hasNext() {
    // current must be set before the first call; empty inner iterators are skipped by looping.
    while (!current.hasNext()) {
      Iterator o;
      while (true) {
        o = outer;
        if (o != null && o.hasNext()) {
          break;
        }
        ArrayDeque a = pending;
        if (a == null || a.isEmpty()) {
          o = null;
          break;
        }
        outer = (Iterator) pending.removeFirst();
      }

      outer = o;
      if (o == null) {
        return false;
      }

      Iterator c = (Iterator) o.next();
      current = c;
      if (!(c instanceof ConcatIterator)) {
        continue;
      }

      // Flatten a nested concatenation into this one
      ConcatIterator deep = (ConcatIterator) c;
      current = deep.current;

      ArrayDeque p = pending;
      if (p == null) {
        p = new ArrayDeque();
        pending = p;
      }
      // Our outer is saved first. The nested pending entries are then pushed in front of it, last
      // to first, so they keep their order and run ahead of ours; the nested deque is left empty.
      p.addFirst(outer);

      if (deep.pending != null) {
        while (!deep.pending.isEmpty()) {
          pending.addFirst((Iterator) deep.pending.removeLast());
        }
      }

      outer = deep.outer;
    }

    return true;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      Iterator c = current;
      lastReturned = c;
      return c.next();
    }
    throw new NoSuchElementException();
  }

  @Override
  public final void remove() {
    Iterator l = lastReturned;
    if (l == null) {
      throw new IllegalStateException("no calls to next() since the last call to remove()");
    }
    l.remove();
    lastReturned = null;
  }
}
