/*
 * Static access to the player's sleep-timer holder and to two boolean switches read from Prefers.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

// The player's shared state and preference reads; state is its sleep timer.
public final class DanmakuPrefs {
    /**
     * One instance for the whole process, created when the class loads and shared by every caller.
     */
    public static final TimerHolder state = new TimerHolder();

    private DanmakuPrefs() {
    }

    // Danmaku shown on the picture ("danmaku_show").
    public static boolean isDanmakuShow() {
        return Prefers.getBoolean("danmaku_show");
    }

    // The player debug switch.
    public static boolean isEnabled() {
        return Prefers.getBoolean("player_debug");
    }
}
