/*
 * Holds static lookup tables shared by every instance, plus a constructor that hands everything to
 * BaseStateMachine. Each row of the two codebook index tables is one int built by AudioRoutes.pack
 * from eight small values. codebookOffsets is a plain int array of sixteen entries.
 */
package unnamed;

public final class CodecTables extends BaseStateMachine {
    /**
     * The entries are fixed when the class loads. The final modifier guards only the array
     * reference, not its elements, so a write to any element would be seen by every reader of the
     * table.
     */
    public static final int[] codebookIndexA = {AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 0, 0),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 0, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(2, 2, 2, 2, 3, 3, 3, 3),
            AudioRoutes.pack(4, 4, 4, 4, 4, 4, 4, 4), AudioRoutes.pack(4, 4, 4, 4, 4, 4, 4, 4), AudioRoutes.pack(4, 4, 4, 4, 4, 4, 4, 4),
            AudioRoutes.pack(5, 5, 5, 5, 5, 5, 5, 5), AudioRoutes.pack(5, 5, 5, 5, 5, 5, 5, 5), AudioRoutes.pack(5, 5, 5, 5, 5, 5, 5, 5),
            AudioRoutes.pack(5, 5, 5, 5, 5, 5, 5, 5), AudioRoutes.pack(0, 0, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6),
            AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(7, 8, 8, 8, 8, 8, 8, 8),
            AudioRoutes.pack(8, 8, 8, 8, 8, 9, 8, 8), AudioRoutes.pack(10, 11, 11, 11, 11, 11, 11, 11), AudioRoutes.pack(12, 13, 13, 13, 14, 15, 0, 0)};
    /**
     * Built the same way as codebookIndexA, with eight values per packed int. The stored ints
     * depend on how AudioRoutes.pack lays out its arguments, so a change there changes every entry
     * here.
     */
    public static final int[] codebookIndexB = {AudioRoutes.pack(1, 0, 1, 1, 1, 1, 12, 10), AudioRoutes.pack(9, 11, 8, 7, 6, 5, 4, 3),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2),
            AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(1, 1, 5, 5, 5, 5, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
            AudioRoutes.pack(1, 1, 1, 5, 5, 5, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 7, 7, 7, 7, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 7, 7, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
            AudioRoutes.pack(1, 1, 9, 9, 9, 9, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 9, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 12, 12, 12, 12, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 12, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 12, 12, 12, 1, 1, 1),
            AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 0, 0, 0, 0, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1)};
    /**
     * Valid indices are 0 to 15. The values run from 0 to 6 and repeat, so several slots share the
     * same value.
     */
    public static final int[] codebookOffsets = {0, 1, 0, 0, 0, 0, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6};

    /**
     * Does no work of its own: all five arguments go to the superclass in the same order.
     */
    public CodecTables(AudioRoutes audioRoutes, int i, AudioRoutes audioRoutes2, int[] iArr, String str) {
        super(audioRoutes, i, audioRoutes2, iArr, str);
    }
}
