/*
 * Mutable state for one input; frames starts empty and ended starts false.
 */
package unnamed;

import java.util.ArrayDeque;

// One compositor input: its queued frames and whether it ended.
public class InputSource {
    public boolean ended;
    public final ArrayDeque<Object> frames = new ArrayDeque<>();
}
