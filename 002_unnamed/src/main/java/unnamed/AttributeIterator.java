/*
 * Iterates either the entries of an AttributeStore or the elements of an IndexedCollection, and
 * the constructor records which one in kind. For a store, size is the read cursor and index is the
 * store size the iterator expects. hasNext and next throw ConcurrentModificationException when
 * store.size no longer matches, and remove keeps the two in step. For a collection, index is the
 * cursor and size is the element count taken at construction, with no modification check.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class AttributeIterator implements Iterator {
  /**
   * 0 for an AttributeStore and 1 for an IndexedCollection; every switch treats any value other
   * than 0 as the collection case.
   */
  public final byte kind;
  public final Iterable source;
  public int index;
  public int size;

  public AttributeIterator(AttributeStore source) {
    this.kind = 0;
    this.source = source;
    this.index = source.size;
    this.size = 0;
  }

  public AttributeIterator(IndexedCollection source) {
    this.kind = 1;
    this.source = source;
    this.index = 0;
    this.size = source.size();
  }

  @Override
  public final boolean hasNext() {
    byte kind = this.kind;
    boolean result = false;
    switch (kind) {
      case 0: {
        AttributeStore store = (AttributeStore) source;
        int index= store.size;
        if (index != this.index) {
          throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
        } else {
          int position;
          // Hidden keys are skipped only here, so next relies on hasNext being called first. For
          // keys [a, hidden, b], next returns a and moves the cursor to 1, then hasNext advances
          // it to 2 so the next call returns b.
          if (this.size < index) {
            // Skip entries whose keys are hidden.
            while(true ) {
              position = this.size;
              if (position >= index || !AttributeStore.isHiddenKey(store.keys[position])) {
                break;
              }
              ++this.size;
            }
          }

          if (this.size < index) {
            result = true;
          }
        }
        return result;
      }
      default: {
        int index = this.index;
        int end = this.size;
        if (index < end) {
          result = true;
        }

        return result;
      }
    }
  }

  @Override
  public final Object next() {
    byte kind = this.kind;
    Object result = null;
    Iterable iterable = this.source;
    switch(kind) {
      case 0: {
        AttributeStore store = (AttributeStore) iterable;
        int index = store.size;
        if (index != this.index) {
          throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
        }

        int thisindex = this.size;
        if (thisindex < index) {
          String key = store.keys[thisindex];
          result = new AttributeEntry(key, (String)store.values[this.size], store);
          ++this.size;
        } else {
          ErrorReporter2.noSuchElement();
        }
        return result;
      }
      default: {
        int index = this.index;
        if (index < this.size) {
          this.index = index + 1;
          return ((IndexedCollection)iterable).elementAt(index);
        }

        ErrorReporter2.noSuchElement();
        return null;
      }
    }
  }

  @Override
  public final void remove() {
    switch(this.kind) {
    case 0:
      ((AttributeStore)this.source).removeAt(--this.size);
      --this.index;
      return;
    default:
      throw new UnsupportedOperationException();
    }
  }
}
