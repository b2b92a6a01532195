package unnamed;

import com.github.ralmelia.utils.Prefers;

// The player's preference reads.
public final class DanmakuPrefs {

    // The player debug switch.
    public static boolean isEnabled() {
        return Prefers.getBoolean("player_debug");
    }
}
