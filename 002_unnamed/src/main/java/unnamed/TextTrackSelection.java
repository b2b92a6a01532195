/*
 * Two selections are equal when their keys are equal, whatever their track group or indices, so
 * sets and maps treat the same language or track id as one.
 */
package unnamed;

import java.util.Objects;

// A language key: of a subtitle track, or of detected audio (AudioTranslationService.keyOf).
public final class TextTrackSelection {
    public final String key;

    // The content panel's form: one track of a text group (key: the track's format id).
    public java.util.List<Integer> indices = java.util.Collections.emptyList();
    public androidx.media3.common.TrackGroup trackGroup;

    public TextTrackSelection(String key) {
        this.key = key;
    }

    public TextTrackSelection(androidx.media3.common.TrackGroup trackGroup, int index) {
        this(trackGroup.getFormat(index).id);
        this.trackGroup = trackGroup;
        // A one-item immutable list holding the given index; after the key-only constructor
        // indices stays empty and trackGroup null.
        this.indices = java.util.List.of(index);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextTrackSelection && Objects.equals(key, ((TextTrackSelection) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
