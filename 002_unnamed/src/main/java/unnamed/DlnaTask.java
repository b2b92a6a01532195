/*
 * Pairs a cast video with its callback so the UPnP steps can report back; both are set once.
 */
package unnamed;

import com.tornerix.android.tv.bean.CastVideo;

/**
 * One cast to a DLNA renderer: the video and the callback that hears how it went.
 */
public final class DlnaTask {

    public final CastVideo video;
    public final CastCallback callback;

    public DlnaTask(CastVideo video, CastCallback callback) {
        this.video = video;
        this.callback = callback;
    }
}
