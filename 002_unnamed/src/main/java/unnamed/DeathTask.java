/*
 * Runnable that refreshes the status of an MpvScriptPage; target must be one, or run throws
 * ClassCastException.
 */
package unnamed;

// Kind 16: the script manager's status page shows the selected script's status again.
public final class DeathTask implements Runnable {
    public final byte kind;
    public final Object target;

    public DeathTask(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((MpvScriptPage) target).updateStatus();
    }
}
