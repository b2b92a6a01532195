/*
 * Holds the current OCR pass; reset only drops the reference.
 */
package unnamed;

// The player's OCR pass (PlayerController.probeState); null while none runs.
public final class ProbeState {
    public ProbeHolder probe;

    public void reset() {
        probe = null;
    }
}
