/*
 * Source that exposes a list of items and an integer type code.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List getItems();

    int getType();
}
