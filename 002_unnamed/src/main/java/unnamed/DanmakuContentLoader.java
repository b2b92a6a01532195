/*
 * Produces the danmaku tab's rows as a Callable, sorted by PlaybackContent.BY_TIME.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// The content panel's danmaku tab: the shown source's lines (the code's DanmakuLoader, a name another built class
// holds), by time.
public final class DanmakuContentLoader implements Callable<List> {
    public final PlaybackPresenter presenter;
    public final List contents;
    public final long position;

    public DanmakuContentLoader(PlaybackPresenter presenter, List contents, long position) {
        this.presenter = presenter;
        this.contents = contents;
        this.position = position;
    }

    @Override
    public List call() {
        // Sorting a copy leaves the caller's contents list in its own order; an empty list gives
        // an empty result.
        ArrayList rows = new ArrayList(contents);
        rows.sort(com.tornerix.android.tv.bean.PlaybackContent.BY_TIME);
        return rows;
    }
}
