/*
 * A Callable, so the row building can be handed to an executor. call builds the primary rows,
 * appends the secondary rows flagged true, then sorts the mixed list with BY_TIME so the two
 * tracks interleave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// The content panel's subtitle tab: the rows of the primary track's cues, then the secondary's (left text), by time.
public final class SubtitleLoader implements Callable<List> {
    public final PlaybackPresenter presenter;
    public final SubtitleState primary;
    public final SubtitleState secondary;

    public SubtitleLoader(PlaybackPresenter presenter, SubtitleState primary, SubtitleState secondary) {
        this.presenter = presenter;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public List call() {
        ArrayList rows = PlaybackPresenter.buildContents(primary.items, false);
        rows.addAll(PlaybackPresenter.buildContents(secondary.items, true));
        rows.sort(com.tornerix.android.tv.bean.PlaybackContent.BY_TIME);
        return rows;
    }
}
