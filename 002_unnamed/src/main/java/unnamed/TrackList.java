/*
 * Bundles the four views of the player's subtitle tracks into one value that the translation panel
 * reads. The lists are stored as given and not copied, so later changes the caller makes to them
 * show through here.
 */
package unnamed;

import java.util.List;

// The player's subtitle tracks as the translation panel lists them: external files, the media's own (stream)
// tracks, the tracks that can be exported, and the stream track shown now.
public final class TrackList {
    public final List<SubtitleTrack> externalTracks;
    public final List<StreamTrack> streamTracks;
    public final List<Object> exportTracks;
    public final TrackSelection selection;

    public TrackList(List<SubtitleTrack> externalTracks, List<StreamTrack> streamTracks, List<Object> exportTracks, TrackSelection selection) {
        this.externalTracks = externalTracks;
        this.streamTracks = streamTracks;
        this.exportTracks = exportTracks;
        this.selection = selection;
    }

    /**
     * Returns the same object as the public selection field.
     */
    public TrackSelection getSelection() {
        return selection;
    }
}
