/*
 * Two public fields with no logic of their own; callers set and read them directly.
 */
package unnamed;

// The media an audio translation plays against: its offset, and the lock its reader holds.
public final class MediaHandle {
    public long offsetValue;
    public ProbeLogger lock;
}
