/*
 * BaseStateMachine subclass whose constructor passes its router, int, second router, table and
 * name unchanged to the base class. The static int tables are built by AudioRoutes.pack, with each
 * entry packing eight small values.
 */
package unnamed;

public final class StateTables extends BaseStateMachine {
    /**
     * Holds 32 entries. The first 16 are mostly all-zero packs with a single non-zero value in a
     * few of them; the last 16 each pack eight 2s.
     */
    public static final int[] COLUMN_FLAGS = {AudioRoutes.pack(2, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 1, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 3, 0, 0, 0), AudioRoutes.pack(0, 4, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 5, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(0, 0, 0, 0, 0, 0, 0, 0), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 2, 2, 2, 2, 2, 2)};
    /**
     * Six zeros.
     */
    public static final int[] ZERO_ROW = {0, 0, 0, 0, 0, 0};
    /**
     * Holds five packed entries, each built from eight values.
     */
    public static final int[] ROW_FLAGS = {AudioRoutes.pack(0, 3, 1, 0, 0, 0, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 2, 2, 2, 2), AudioRoutes.pack(2, 2, 1, 1, 1, 4, 1, 1), AudioRoutes.pack(1, 1, 1, 1, 5, 1, 1, 1), AudioRoutes.pack(1, 1, 1, 2, 0, 0, 0, 0)};

    public StateTables(AudioRoutes router, int n, AudioRoutes router2, int[] table, String name) {
        super(router, n, router2, table, name);
    }
}
