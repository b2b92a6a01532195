/*
 * Supplies a long sort key for cues.
 */
package unnamed;

import java.util.function.ToLongFunction;

/** Sort keys of the AI-subtitle cues; kind 0: the scheduled start. */
public final class CueKeyFunction implements ToLongFunction<Cue> {
    public final int kind;

    public CueKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Cue cue) {
        // Every instance returns start, so Comparator.comparingLong with it orders cues earliest
        // first.
        return cue.start;
    }
}
