/*
 * A mutable holder of two counters and two flags with no logic. Users read and write the fields
 * directly.
 */
package unnamed;

public final class StateFlags {
   public int count;
   public int index;
   public boolean active;
   public boolean enabled;
}
