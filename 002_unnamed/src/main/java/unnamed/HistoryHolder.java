/*
 * Holds the state one VOD screen shares between its steps. Selection is not stored here but read
 * from the flags' own selected marks, so every lookup walks delegate in order and takes the first
 * selected flag and the first selected episode.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The VOD screen's play state: the detail's flags (delegate), the history entry, the requests and
 * the result being played.
 */
public final class HistoryHolder {

    public final ArrayList<Flag> delegate = new ArrayList<>();
    public History history;
    // The result of the active request.
    public Result pending;
    public PlaybackRequest queuedRequest;
    public PlaybackRequest activeRequest;
    public String siteKey = "";
    public String vodId = "";
    public boolean pushAgent;
    public boolean useParse;
    public int urlIndex;
    public boolean keepProgress;
    public MediaMetadata metadata;
    public PrefetchedResult prefetched;

    public boolean hasFlags() {
        return !delegate.isEmpty();
    }

    // A flag is selected and holds a selected episode.
    public boolean hasSelection() {
        return currentEpisode() != null;
    }

    /**
     * Returns the first selected flag, or null when none is marked or there are no flags.
     */
    public Flag currentFlag() {
        for (Flag flag : delegate) if (flag.isSelected()) return flag;
        return null;
    }

    /**
     * Null when no flag is selected, or when the selected flag has no selected episode.
     */
    public Episode currentEpisode() {
        Flag flag = currentFlag();
        if (flag == null) return null;
        for (Episode episode : flag.getEpisodes()) if (episode.isSelected()) return episode;
        return null;
    }

    // The episode before (-1) or after (1) the selected one; at either end the selected one itself.
    public Episode adjacentEpisode(int direction) {
        Flag flag = currentFlag();
        List<Episode> episodes = flag.getEpisodes();
        // Example with 5 episodes: with the third selected, direction 1 gives index 3. With the
        // last selected, it clamps to 4. With no episode selected in the flag, indexOf's -1 plus 1
        // gives the first.
        int index = episodes.indexOf(currentEpisode()) + direction;
        return episodes.get(Math.max(0, Math.min(episodes.size() - 1, index)));
    }

    // The flag the request names (the key is the screen's site key).
    public Flag findFlag(String key, PlaybackRequest request) {
        if (request == null) return null;
        // Matches by exact flag-name equality and returns the first match; null when the request
        // is null or names no flag in delegate.
        for (Flag flag : delegate) if (flag.getFlag().equals(request.flag)) return flag;
        return null;
    }

    /**
     * Requires the flag to be the one the request names, then returns the first episode that
     * request.matches accepts, else null.
     */
    public static Episode findEpisode(String key, Flag flag, PlaybackRequest request) {
        if (flag == null || request == null || !flag.getFlag().equals(request.flag)) return null;
        for (Episode episode : flag.getEpisodes()) if (request.matches(key, flag, episode)) return episode;
        return null;
    }
}
