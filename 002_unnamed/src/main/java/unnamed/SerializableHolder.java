/*
 * Wraps either a list or an item provider, the latter inside ProvidedItems, in one Serializable
 * object; serializing it requires the held value to be serializable as well.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class SerializableHolder
implements Serializable {
    public final Object value;

    public SerializableHolder(ItemProvider itemProvider) {
        ProvidedItems providedItems = new ProvidedItems(itemProvider);
        this.value = providedItems;
    }

    public SerializableHolder(List list) {
        this.value = list;
    }
}
