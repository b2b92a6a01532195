/*
 * Walks a CompactSet by index and fails fast. Every next and remove first compares the set's
 * modification count with the value captured at construction. remove raises that captured count
 * itself, so the iterator's own removal does not trip the check.
 */
package unnamed;

import java.util.Iterator;

public final class ModCountIterator implements Iterator {
	public final CompactSet collection;
	public int expectedModCount;
	public int nextIndex;
	public int lastReturned;

	public ModCountIterator(CompactSet collection) {
		this.collection = collection;
		expectedModCount = collection.modCount;
		// -1 marks the end, so an iterator over an empty set starts out exhausted.
		nextIndex = collection.isEmpty() ? -1 : 0;
		lastReturned = -1;
	}

	@Override
	public final boolean hasNext() {
		return nextIndex >= 0;
	}

	@Override
	public final Object next() {
		CompactSet collection = this.collection;
		if (collection.modCount == expectedModCount) {
			if (hasNext()) {
				int i = lastReturned = nextIndex;
				Object[] objArray = collection.elements();
				Object object = objArray[i];
				int next = nextIndex + 1;
				// Past the last slot the index becomes -1: with size 3, returning index 2 gives 3,
				// which is not below 3.
				nextIndex = next >= collection.size ? -1 : next;
				return object;
			}
			ErrorReporter.noSuchElement();
			return null;
		}
		ModificationErrors.concurrentModification();
		return null;
	}

	@Override
	public final void remove() {
		CompactSet collection = this.collection;
		if (collection.modCount == expectedModCount) {
			Checks.checkState("no calls to next() since the last call to remove()", lastReturned >= 0);
			// the set's modification count advances in steps of 32
			expectedModCount += 32;

			int value = lastReturned;
			collection.remove(collection.elements()[value]);
			// Stepped back one so the following call looks one slot lower; an exhausted -1 becomes
			// -2 and stays negative.
			nextIndex--;
			// Cleared so that a second remove without a fresh next fails the state check.
			lastReturned = -1;
		} else {
			ModificationErrors.concurrentModification();
		}
	}
}
