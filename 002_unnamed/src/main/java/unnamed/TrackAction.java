/*
 * Running it opens the target language options with the controller's current target language, and
 * passes a LanguageSelection holding the streams, track and label on to handle the pick; kind does
 * not change this.
 */
package unnamed;

// A stream track of the translation panel's track details: 0 a picture subtitle (PGS, DVB) read by OCR, 1 an
// embedded text track; both ask for the target language and then translate the track.
public final class TrackAction implements Runnable {
    public final TranslationTrackController controller;
    public final TrackList streams;
    public final StreamTrack track;
    public final String label;
    public final byte kind;

    public TrackAction(TranslationTrackController controller, TrackList streams, StreamTrack track, String label, byte kind) {
        this.controller = controller;
        this.streams = streams;
        this.track = track;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.showLanguageOptions(LocalServiceRegistry.TARGET_LANGUAGES, controller.getTargetLanguage(),
                new LanguageSelection(controller, streams, track, label));
    }
}
