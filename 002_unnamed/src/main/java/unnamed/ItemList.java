/*
 * Holds one raw-typed ArrayList of items, created empty and never replaced.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList {
  public final ArrayList items = new ArrayList<>();
}
