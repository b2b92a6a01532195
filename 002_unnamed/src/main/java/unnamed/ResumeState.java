/*
 * Pairs a player engine with the media item it played, so a resume can check it is still current.
 */
package unnamed;

import androidx.media3.common.MediaItem;

import java.util.Objects;

// What a stopped player screen restores on resume: the engine and the item it was playing.
public final class ResumeState {
    public final PlayerEngine engine;
    public final MediaItem item;

    public ResumeState(PlayerEngine engine, MediaItem item) {
        this.engine = engine;
        this.item = item;
    }

    public boolean matches(PlayerEngine engine) {
        // The engine must be the same object; items compare by equals, and two nulls match.
        return this.engine == engine && Objects.equals(item, engine.getResumeData());
    }
}
