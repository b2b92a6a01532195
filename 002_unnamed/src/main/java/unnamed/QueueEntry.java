/*
 * Bundles a TaskSource, a DataSpec2 target and a KeyedSet task with a mutable done flag.
 */
package unnamed;

    public final class QueueEntry implements Comparable {
        public boolean done;
        public final TaskSource source;
        public final DataSpec2 target;
        public final KeyedSet task;

        public QueueEntry(final TaskSource source, final DataSpec2 target, final KeyedSet task) {
            this.source = source;
            this.target = target;
            this.task = task;
        }

        public final KeyedSet getTask() {
            // Reads task while holding the entry's monitor; entering the same lock a second time
            // is allowed.
            synchronized (this) {
                synchronized (this) {
                    return this.task;
                }
            }
        }

        @Override
        public final int compareTo(final Object o) {
            final QueueEntry other = (QueueEntry) o;
            final SourceKey key = this.source.key;
            other.getClass();
            key.getClass();
            return 0;
        }
    }
