/*
 * Runs one scan step on the main thread. It carries the generation of the scan that posted it and
 * passes that generation on to finishScan.
 */
package unnamed;

/**
 * Posted to the main thread by a scan of the given generation. Kind 0 (scan started) refreshes the
 * dialog's views; kinds 1 (nothing to scan) and 2 (last address answered) finish the scan.
 */
public final class ChangeWorker implements Runnable {
    public final DeviceScanner scanner;
    public final int generation;
    public final byte kind;

    public ChangeWorker(DeviceScanner scanner, int generation, byte kind) {
        this.scanner = scanner;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The views are refreshed only while the owner fragment still has a view, so a closed
            // dialog is left alone.
            if (scanner.owner.getView() != null) scanner.owner.updateViews();
            return;
        }
        scanner.finishScan(generation);
    }
}
