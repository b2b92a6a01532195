/*
 * Declares three public constant int tables and passes its constructor arguments unchanged to
 * BaseStateMachine. The class itself never reads the tables. Because they are public and static,
 * they can be read without an instance.
 */
package unnamed;

public final class StateMachine extends BaseStateMachine {

    /**
     * Thirty-two entries, each built by AudioRoutes.pack from eight small values; the first
     * sixteen are mostly zero and the last sixteen all pack eight twos. Only the array reference
     * is final, so a write to any element is seen by every reader.
     */
    public static final int[] TABLE_A = {
            AudioRoutes.pack(2,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,1,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,3,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,4,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(0,0,0,0,0,0,0,0),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,2,2,2,2,2),
    };

    /**
     * Eight entries built the same way as TABLE_A, so valid indexes run from 0 to 7.
     */
    public static final int[] TABLE_B = {
            AudioRoutes.pack(0,3,1,0,0,0,0,0),
            AudioRoutes.pack(0,1,1,1,1,1,1,1),
            AudioRoutes.pack(1,1,2,2,2,2,2,2),
            AudioRoutes.pack(2,2,2,1,1,1,4,1),
            AudioRoutes.pack(1,1,1,2,1,1,1,1),
            AudioRoutes.pack(5,6,1,1,1,1,1,1),
            AudioRoutes.pack(1,1,1,2,1,1,1,1),
            AudioRoutes.pack(1,1,1,1,1,2,1,0),
    };

    /**
     * Nine zero entries, written as plain ints rather than through pack.
     */
    public static final int[] TABLE_C = {
            0,0,0,0,0,0,0,0,
            0
    };

    /**
     * Forwards routes, id, taskQueue, sBuffer and name as given; nothing is stored or checked
     * here.
     */
    public StateMachine(AudioRoutes routes, int id, AudioRoutes taskQueue, int[] sBuffer, String name) {
        super(routes, id, taskQueue, sBuffer, name);
    }

}
