/*
 * A single mutable long that one object can hand to another for reading.
 */
package unnamed;

// A value written under its own monitor (MediaHandle's offset as its reader sees it).
public final class LockState {
    public long value;
}
