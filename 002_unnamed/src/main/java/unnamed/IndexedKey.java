/*
 * Value pair of a key element and an int index, with equality, hashing and a debug string over
 * both.
 */
package unnamed;

public final class IndexedKey extends ServerConfigBase {
    public final KeyElement key;
    public final int index;

    public IndexedKey(KeyElement keyElement, int i) {
        this.key = keyElement;
        this.index = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (!(o instanceof IndexedKey)) {
            return false;
        }
        IndexedKey indexedKey = (IndexedKey) o;
        // Two instances are equal only when both the index and the key match.
        return this.index == indexedKey.index && this.key.equals(indexedKey.key);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: a key hash of 10 and index 2 give 10 + 2 * 31 = 72.
        return this.key.hashCode() + (this.index * 31);
    }

    /**
     * Labels come from splitting "c;h" and are paired by position with key and index. The string
     * is the class name written by ClassNameWriter followed by "[c=<key>, h=<index>]".
     */
    @Override // java.lang.Object
    public final String toString() {
        Integer boxedIndex = Integer.valueOf(this.index);
        Object[] values = new Object[]{this.key, boxedIndex};
        String[] names;
        if ("c;h".length() == 0) {
            names = new String[0];
        } else {
            names = "c;h".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ClassNameWriter.append(IndexedKey.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
