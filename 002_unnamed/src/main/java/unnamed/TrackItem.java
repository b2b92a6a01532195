/*
 * Pairs one track with the string resource of the role badge its row shows; both are fixed when
 * the item is made.
 */
package unnamed;

import com.tornerix.android.tv.bean.Track;

// A track row: the track and the string of its role badge (0: none).
public final class TrackItem {
    public final Track track;
    public final int roleRes;

    public TrackItem(Track track, int roleRes) {
        this.track = track;
        this.roleRes = roleRes;
    }
}
