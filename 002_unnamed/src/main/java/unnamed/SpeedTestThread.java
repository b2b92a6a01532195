/*
 * The two constructors fill the same four Object fields with different things, so what each field
 * holds depends on kind. run acts only for kind 27. It casts owner back to the
 * TranslationTrackController and streams back to the TrackList, builds a RetryAction with the
 * controller's target language, and passes it to showOcrModels.
 */
package unnamed;

import java.util.List;

// Kind 27: an external subtitle file of the translation panel's track details; its pictures are read by OCR, so
// the OCR models are offered. Kind 3 (DispatchTask's danmaku widths) is compile-only: nothing builds it.
public final class SpeedTestThread implements Runnable {
    public final Object owner;
    public final Object source;
    public final Object streams;
    public final Object track;
    public final byte kind;

    public SpeedTestThread(TranslationTrackController controller, String source, TrackList streams, SubtitleTrack track, byte kind) {
        this.owner = controller;
        this.source = source;
        this.streams = streams;
        this.track = track;
        this.kind = kind;
    }

    public SpeedTestThread(DanmakuMeasurer measurer, List items, float[] widths, PaintSnapshot state, byte kind) {
        this.owner = measurer;
        this.source = items;
        this.streams = widths;
        this.track = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every other kind returns without doing anything.
        if (kind != 27) return;
        TranslationTrackController controller = (TranslationTrackController) owner;
        // source and track are not passed on; RetryAction gets null in its third slot and kind 0.
        controller.showOcrModels(new RetryAction(controller, (TrackList) streams, null, controller.getTargetLanguage(), (byte) 0));
    }
}
