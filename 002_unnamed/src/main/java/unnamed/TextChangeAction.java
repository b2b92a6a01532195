/*
 * Runnable whose run clears the errors of the PlaybackController it holds; run does the same
 * whatever the kind is.
 */
package unnamed;

// Kind 8: an edit of the translation credentials clears the shown errors.
public final class TextChangeAction implements Runnable {

    public final byte kind;
    public final PlaybackController controller;

    public TextChangeAction(byte kind, PlaybackController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.clearErrors();
    }
}
