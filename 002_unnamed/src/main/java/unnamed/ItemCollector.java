/*
 * Consumer that appends each accepted object to a shared list, chosen by kind: kinds 0 and 1 cast
 * the object and add it directly, while any other kind adds the ItemFilter only when
 * ItemFilter.matches reports no match against the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ItemCollector implements Consumer {
    public final byte kind;
    public final ArrayList target;

    public ItemCollector(ArrayList target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        byte kind = this.kind;
        ArrayList target = this.target;
        switch (kind) {
            case 0:
                target.add((Element) o);
                return;
            case 1:
                target.add((Renderable) o);
                return;
            default:
                ItemFilter item = (ItemFilter) o;
                if (!ItemFilter.matches(item, target)) {
                    target.add(item);
                    return;
                }
                return;
        }
    }
}
