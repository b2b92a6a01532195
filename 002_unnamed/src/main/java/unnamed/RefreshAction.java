/*
 * Holds a controller and calls its updateFpsChips each time run is invoked, on whichever thread
 * runs it.
 */
package unnamed;

// Kind 8: refreshes the fps chips.
public final class RefreshAction implements Runnable {

    public final byte kind;
    public final PlaybackController controller;

    public RefreshAction(byte kind, PlaybackController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateFpsChips();
    }
}
