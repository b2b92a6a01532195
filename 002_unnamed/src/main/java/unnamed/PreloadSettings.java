/*
 * Reads the preload preferences and clamps each value into its range, so any stored value is
 * usable.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

/**
 * The preload settings as the player settings store them: threads 1..10, size in MB 128..4096, time in
 * seconds 20..120 (the clamps of PreloadSettingsDialog's sliders). The defaults are guesses.
 */
public final class PreloadSettings {

    public static int getThreads() {
        // Math.max and Math.min pin the value: a stored 0 gives 1 thread and 25 gives 10. Likewise
        // a size of 64 gives 128, and a time of 200 gives 120.
        return (int) Math.min(10L, Math.max(Prefers.getInt("preload_threads", 1), 1L));
    }

    public static int getSize() {
        return (int) Math.min(4096L, Math.max(Prefers.getInt("preload_size", 256), 128L));
    }

    public static int getTime() {
        return (int) Math.min(120L, Math.max(Prefers.getInt("preload_time", 30), 20L));
    }
}
