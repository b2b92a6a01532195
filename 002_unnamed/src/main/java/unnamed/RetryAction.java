/*
 * Consumer of an OCR model choice for a subtitle track. For every model it is given, accept shows
 * the error_module_missing message formatted with the OCR runtime module's title. The stored
 * controller, track list, track and language do not enter the message.
 */
package unnamed;

import com.github.ralmelia.runtime.OcrRuntime;

import java.util.function.Consumer;

// Kind 0: the OCR model picked for a picture subtitle track; the track's text is read with it
// (SubtitleRecognizer) and then translated. The recogniser is not in the build, so the pick is reported.
public final class RetryAction implements Consumer<OcrRuntime.Model> {
    public final TranslationTrackController controller;
    public final TrackList streams;
    public final StreamTrack track;
    public final String language;
    public final byte kind;

    public RetryAction(TranslationTrackController controller, TrackList streams, StreamTrack track, String language, byte kind) {
        this.controller = controller;
        this.streams = streams;
        this.track = track;
        this.language = language;
        this.kind = kind;
    }

    @Override
    public void accept(OcrRuntime.Model model) {
        Notify.show(ResourceUtil.formatString(com.tornerix.android.tv.R.string.error_module_missing, com.github.ralmelia.utils.RuntimeModule.OCR.title));
    }
}
