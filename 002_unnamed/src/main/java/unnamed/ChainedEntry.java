package unnamed;

/**
 * The default {@link HashEntry} implementation.
 */
public class ChainedEntry extends AbstractHashEntry {

    /**
     * The entry's key.
     */
    public final Object key;

    /**
     * The hash of the key.
     */
    public final int hash;

    /**
     * The next entry in the hash chain.
     */
    public final HashEntry next;

    /**
     * The entry's value.
     */
    public volatile Value value = CacheDefaults.UNSET;


    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final int getHash() {
        return hash;
    }

    @Override
    public final HashEntry getNext() {
        return next;
    }

    @Override
    public final Value getValue() {
        return value;
    }

    @Override
    public final void setValue(Value value) {
        // value is volatile, so a write here is seen by other threads calling getValue.
        this.value = value;
    }

    public ChainedEntry(final Object key, final int hash, final HashEntry next) {
        super();
        this.key = key;
        this.hash = hash;
        // key, hash and next are final, so this entry's place in its chain is fixed at creation;
        // only value can change.
        this.next = next;
    }

}
