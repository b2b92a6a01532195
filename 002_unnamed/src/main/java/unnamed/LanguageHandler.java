/*
 * Holds the controller, the text track selection and kind together; it has no behaviour of its
 * own, and whatever reads it does the handling.
 */
package unnamed;

// Kind 2: where a track translation's detected source language goes; held by its TranslationRequest.
public final class LanguageHandler {
    public final PlayerController controller;
    public final TextTrackSelection selection;
    public final byte kind;

    public LanguageHandler(PlayerController controller, TextTrackSelection selection, byte kind) {
        this.controller = controller;
        this.selection = selection;
        this.kind = kind;
    }
}
