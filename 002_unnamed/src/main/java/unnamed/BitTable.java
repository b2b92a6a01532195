/*
 * Holds three static integer tables, filled once when the class loads, and a constructor that
 * passes all five of its arguments unchanged to BaseStateMachine.
 */
package unnamed;

public final class BitTable extends BaseStateMachine {
	/**
	 * Thirty-two entries, each built by AudioRoutes.pack from eight small values.
	 */
	public static final int[] TRANSITIONS;
	/**
	 * Six entries, each also packed from eight values.
	 */
	public static final int[] PATTERNS;
	/**
	 * Seven plain ints, stored as they are and not packed.
	 */
	public static final int[] LOOKUP;

	static {
		// The three arrays are assigned only here, in the static initializer, so they are filled
		// before any code can use the class.
		TRANSITIONS = new int[]{AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 0, 0),
				AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 0, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1),
				AudioRoutes.pack(1, 1, 1, 1, 1, 1, 1, 1), AudioRoutes.pack(3, 3, 3, 3, 3, 3, 3, 3), AudioRoutes.pack(3, 3, 1, 1, 1, 1, 1, 1),
				AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2),
				AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2),
				AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 4), AudioRoutes.pack(5, 6, 6, 6, 6, 6, 6, 6),
				AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6),
				AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6),
				AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6),
				AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6),
				AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 6), AudioRoutes.pack(6, 6, 6, 6, 6, 6, 6, 0)};
		PATTERNS = new int[]{AudioRoutes.pack(1, 0, 0, 0, 0, 0, 3, 1), AudioRoutes.pack(1, 1, 1, 1, 1, 1, 2, 2),
				AudioRoutes.pack(2, 2, 2, 2, 2, 1, 1, 0), AudioRoutes.pack(4, 1, 0, 0, 1, 1, 1, 1), AudioRoutes.pack(1, 1, 5, 1, 1, 1, 2, 1),
				AudioRoutes.pack(1, 1, 0, 0, 0, 0, 0, 0)};
		LOOKUP = new int[]{0, 1, 1, 1, 1, 1, 2};
	}

	/**
	 * The arguments reach the superclass in the order they arrive, and this class adds no state of
	 * its own.
	 */
	public BitTable(AudioRoutes augmentedAtomsFormat, int type, AudioRoutes transcoderInputFormat, int[] states, String browserName) {
		super(augmentedAtomsFormat, type, transcoderInputFormat, states, browserName);
	}
}
