/*
 * Logs a failure's text through DebugLog with a fixed prefix. Kind and controller are only held
 * for the caller; accept reads neither, so every instance logs the same way.
 */
package unnamed;

import java.util.function.Consumer;

// Kind 7: a failed automatic danmaku search is only logged.
public final class ErrorHandler implements Consumer<Exception> {

    public final byte kind;

    // Kind 1: a track translation's failure, for its player (held by a TranslationRequest).
    public final PlayerController controller;

    public ErrorHandler(byte kind) {
        this.kind = kind;
        // The one-argument form leaves controller null.
        this.controller = null;
    }

    public ErrorHandler(PlayerController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void accept(Exception e) {
        DebugLog.warn("Danmaku search failed: " + e);
    }
}
