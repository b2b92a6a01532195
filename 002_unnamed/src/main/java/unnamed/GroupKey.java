/*
 * Value key whose equals and hashCode both use label, category and items, with null allowed in
 * each.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class GroupKey {

    /**
     * The fields are public and mutable, so changing one after the key is stored in a hash
     * collection changes its hash.
     */
    public List items;
    public String label;
    public String category;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupKey)) return false;
        GroupKey that = (GroupKey) o;
        return Objects.equals(label, that.label) &&
                Objects.equals(category, that.category) &&
                Objects.equals(items, that.items);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(label, category, items);
    }
}
