/*
 * Static helpers that move play state into a History and store it. updateEpisode only changes
 * fields in memory, so save must follow for the change to persist. save skips everything in
 * incognito mode.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.github.ralmelia.utils.Prefers;

// Writes the play state into a history entry and saves it (nothing is saved in incognito).
public final class ViewFinder {

    private ViewFinder() {
    }

    // Another episode starts from its beginning: position and duration are reset.
    public static void updateEpisode(History history, Flag flag, Episode episode, boolean keepPlayId) {
        // Any null input leaves the history untouched.
        if (history == null || flag == null || episode == null) return;
        // The comparison must come before episodeUrl is overwritten below, because that is how a
        // switch is detected; e.g. the same episode url keeps its saved position.
        if (!episode.getUrl().equals(history.getEpisodeUrl())) {
            history.setPosition(0);
            history.setDuration(0);
        }
        history.setVodFlag(flag.getFlag());
        history.setVodRemarks(episode.getName());
        history.setEpisodeUrl(episode.getUrl());
    }

    public static void save(History history, boolean force) {
        if (history == null || Prefers.getBoolean("incognito")) return;
        // The create time never moves backwards: it becomes the later of the stored time and now.
        history.setCreateTime(Math.max(history.getCreateTime(), System.currentTimeMillis()));
        history.save();
        // Only a forced save triggers a refresh.
        if (force) RefreshHelper.refresh();
    }

    // The name or picture changed.
    public static void saveInfo(History history, boolean force) {
        // Delegates to save with the same arguments, including the incognito skip.
        save(history, force);
    }
}
