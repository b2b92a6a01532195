/*
 * Accepts an item only when key contains index and the item equals value; input must be a Token2
 * or the cast throws.
 */
package unnamed;

public final class IndexedMatcher implements ItemFilter {
    public final KeyedSet key;
    public final int index;
    public final Token2 value;

    public IndexedMatcher(KeyedSet key, int index, Token2 value) {
        this.key = key;
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean apply(Object o) {
        Token2 token = (Token2) o;
        return key.containsIndex(index) && token.equals(value);
    }
}
