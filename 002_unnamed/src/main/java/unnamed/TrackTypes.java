/*
 * Builds media session metadata from the current history, episode and result. Any of them may be
 * null, and a null one then contributes nothing. A static slot also holds the now-playing value
 * that other code sets and reads.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaMetadata;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Result;

// The media session's metadata of the VOD screen: the VOD as title, the episode as artist.
public final class TrackTypes {

    /**
     * A plain static field with no synchronization, shared by every caller in the process.
     */
    public static NowPlaying current;

    private TrackTypes() {
    }

    public static MediaMetadata build(History history, Flag flag, Episode episode, Result result) {
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        if (history != null) builder.setTitle(history.getVodName());
        if (episode != null) builder.setArtist(episode.getName());
        // Artwork prefers the result's own artwork, then the history's picture. With no result
        // artwork and a null history it is null, and no artwork uri is set.
        String artwork = result != null && result.hasArtwork() ? result.getArtwork() : history == null ? null : history.getVodPic();
        // Empty strings are skipped as well as null, so Uri.parse never receives an empty address.
        if (!TextUtils.isEmpty(artwork)) builder.setArtworkUri(Uri.parse(artwork));
        return builder.build();
    }
}
