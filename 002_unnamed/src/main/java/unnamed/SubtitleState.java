/*
 * Pairs a status code with the cue list read so far, both stored as given. INITIAL and EMPTY both
 * use role 3 and an immutable empty list, so adding to their items throws.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

// The cues of one chosen subtitle track and how far they were read: role 1 loading, 2 partial, 3 complete,
// 4 truncated, 5 unsupported, 6 error (PlaybackPresenter.getSubtitleStatusText reads role - 1).
public final class SubtitleState {
    public static final SubtitleState INITIAL = new SubtitleState(3, Collections.emptyList());
    public static final SubtitleState EMPTY = new SubtitleState(3, Collections.emptyList());

    public final int role;
    public final List items;

    public SubtitleState(int role, List items) {
        this.role = role;
        this.items = items;
    }
}
