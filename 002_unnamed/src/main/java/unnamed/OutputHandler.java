/*
 * Immutable pair of a kind byte and a SubtitleOutput; kind is not read here, it only tags the
 * holder.
 */
package unnamed;

// Kind 25: where a track translation's translated cues go (the player's subtitle output); held by its
// TranslationRequest.
public final class OutputHandler {
    public final byte kind;
    public final SubtitleOutput output;

    public OutputHandler(byte kind, SubtitleOutput output) {
        this.kind = kind;
        this.output = output;
    }
}
