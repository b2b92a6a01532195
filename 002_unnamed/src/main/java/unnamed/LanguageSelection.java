/*
 * Serves as two callbacks for one pick: accept(language) starts the save and passes itself as the
 * completion, and accept(language, label) then translates the track if there is one.
 */
package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

// A target language picked in the translation panel: it is saved (TranslationTrackController.selectLanguage); for a
// track the track is then translated into it.
public final class LanguageSelection implements Consumer<String>, BiConsumer<String, String> {
    public final TranslationTrackController controller;
    public final TrackList streams;
    public final StreamTrack track;
    public final String source;

    public LanguageSelection(TranslationTrackController controller, TrackList streams, StreamTrack track, String source) {
        this.controller = controller;
        this.streams = streams;
        this.track = track;
        this.source = source;
    }

    @Override
    public void accept(String language) {
        // A null source is passed as an empty string, so selectLanguage never receives null here.
        controller.selectLanguage(source == null ? "" : source, language, this);
    }

    @Override
    public void accept(String language, String label) {
        // Without a track the pick only saves the language; label is not used.
        if (track != null) controller.translateTrack(streams, track, language);
    }
}
