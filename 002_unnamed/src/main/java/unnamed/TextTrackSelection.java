package unnamed;

import java.util.Objects;

// A language key: of a subtitle track, or of detected audio (Chunk2.keyOf).
public final class TextTrackSelection {
    public final String key;

    public TextTrackSelection(String key) {
        this.key = key;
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
