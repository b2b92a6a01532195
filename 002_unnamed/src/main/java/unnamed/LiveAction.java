/*
 * Defers a translation of one track: when run it reads the controller's target language and passes
 * it with the track list and track to translateTrack.
 */
package unnamed;

// Kind 2: a live stream track of the translation panel's track details is translated as it plays, into the
// target language.
public final class LiveAction implements Runnable {
    public final TranslationTrackController controller;
    public final TrackList streams;
    public final StreamTrack track;
    public final byte kind;

    public LiveAction(TranslationTrackController controller, TrackList streams, StreamTrack track, byte kind) {
        this.controller = controller;
        this.streams = streams;
        this.track = track;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The language is read at run time, not when the action is built, so a language changed in
        // between is the one used.
        controller.translateTrack(streams, track, controller.getTargetLanguage());
    }
}
