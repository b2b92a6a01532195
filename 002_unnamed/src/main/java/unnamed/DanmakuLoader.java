/*
 * Holds what an automatic danmaku search needs for the result being played and keeps the first
 * item of its answer, but only while current still reports true.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

/**
 * Kind 1: takes the danmaku an automatic search found for the result being played (the first
 * answer), with the player's duration and position to place it.
 */
public final class DanmakuLoader {

    /**
     * Asked when the answer arrives; false drops a late answer that no longer belongs to what
     * plays.
     */
    public final BooleanSupplier current;
    public final Result result;
    public final LongSupplier duration;
    public final LongSupplier position;
    public final byte kind;
    /**
     * Null until load sees a current, non-empty list; an empty or stale answer leaves any earlier
     * value in place.
     */
    public Object found;

    public DanmakuLoader(BooleanSupplier current, Result result, LongSupplier duration, LongSupplier position, byte kind) {
        this.current = current;
        this.result = result;
        this.duration = duration;
        this.position = position;
        this.kind = kind;
    }

    public void load(List items) {
        if (current.getAsBoolean() && !items.isEmpty()) found = items.get(0);
    }
}
