/*
 * When run, shows the stored message through Notify if one is set; with a null message the run has
 * no effect, on whichever thread calls it.
 */
package unnamed;

/**
 * Kind 3: runs after a script change while a player runs; the list message, if any, is shown. The
 * stand-in mpv engine loads no scripts, so there is nothing in it to reload.
 */
public final class ReloadAction implements Runnable {
    public final PlayerController controller;
    public final boolean command;
    public final String message;
    public final byte kind;

    public ReloadAction(PlayerController controller, boolean command, String message, byte kind) {
        this.controller = controller;
        this.command = command;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (message != null) Notify.show(message);
    }
}
