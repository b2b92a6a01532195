/*
 * Maps a chip index to its frame rate; an index outside 0 to 2 throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

// The frame rates of the three fps chips (0 = none, then 60 and 120).
public final class MotionModes {

    private static final int[] VALUES = {0, 60, 120};

    private MotionModes() {
    }

    public static int valueAt(int index) {
        return VALUES[index];
    }

    public static int noneIndex() {
        return 0;
    }
}
