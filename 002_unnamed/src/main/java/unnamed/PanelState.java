/*
 * All nine fields are final and set once by the constructor, so a PanelState is a snapshot: it
 * does not follow later player changes, and showing newer values needs a new one built. positionMs
 * is the one position read at that moment.
 */
package unnamed;

// What the translation panel shows at its root, read off the player when the root list is built
// (TranslationTrackController.buildState).
public final class PanelState {
    public final boolean serviceOn;
    public final boolean hasSession;
    public final boolean playing;
    public final boolean ocrRunning;
    public final boolean fromSource;
    public final AudioTranslationService kind;
    public final int statusRes;
    public final MediaLanguage languageKey;
    public final long positionMs;

    public PanelState(boolean serviceOn, boolean hasSession, boolean playing, boolean ocrRunning, boolean fromSource,
            AudioTranslationService kind, int statusRes, MediaLanguage languageKey, long positionMs) {
        this.serviceOn = serviceOn;
        this.hasSession = hasSession;
        this.playing = playing;
        this.ocrRunning = ocrRunning;
        this.fromSource = fromSource;
        this.kind = kind;
        this.statusRes = statusRes;
        this.languageKey = languageKey;
        this.positionMs = positionMs;
    }
}
