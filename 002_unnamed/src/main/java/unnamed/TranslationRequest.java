/*
 * Immutable record of one subtitle translation job: the engine handle, the target language, the
 * handlers for results, detected language, output and errors, and whether the job starts on its
 * own.
 */
package unnamed;

// One translation of a subtitle track into a language by an engine, with where its results go
// (TranslationTrackController.translateTrack); PlayerController.requestHolder holds the current one.
public final class TranslationRequest {
    /**
     * Declared as Object although the constructor only accepts an EngineHandle, so readers must
     * cast it back.
     */
    public final Object engine;
    public final String language;
    public final TrackResultHandler onResult;
    public final LanguageHandler onLanguage;
    public final OutputHandler onOutput;
    public final ErrorHandler onError;
    public final boolean autoStart;

    public TranslationRequest(EngineHandle engine, String language, TrackResultHandler onResult, LanguageHandler onLanguage,
            OutputHandler onOutput, ErrorHandler onError, boolean autoStart) {
        this.engine = engine;
        this.language = language;
        this.onResult = onResult;
        this.onLanguage = onLanguage;
        this.onOutput = onOutput;
        this.onError = onError;
        this.autoStart = autoStart;
    }
}
