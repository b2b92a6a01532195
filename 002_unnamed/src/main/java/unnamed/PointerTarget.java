/*
 * Implemented by what accepts touches on the picture: availability and activity checks, and
 * onPointer with the point and a release flag.
 */
package unnamed;

// What takes a touch on the picture as a pointer (a disc menu): its position normalised to 0..1.
public interface PointerTarget {
    boolean isAvailable();

    boolean isActive();

    boolean onPointer(float x, float y, boolean release);
}
