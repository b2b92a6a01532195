/*
 * Answers every range query with Collections.emptyList, which is immutable, so callers get zero
 * rows and can't add to them.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

// The lines of the player's danmaku sources, as the content panel queries them (the code's
// playback.player.content). The project has no danmaku file parser or renderer in the build, so a source holds
// no lines and the danmaku tab shows it is empty.
public final class DanmakuEntries {
    public List cached;

    public List query(long from, long to) {
        return Collections.emptyList();
    }
}
