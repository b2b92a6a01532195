/*
 * Mutable per-track flag; finished starts false until something sets it.
 */
package unnamed;

// Per-track state of a StreamingPeriod: finished once the track's samples are all loaded.
public class SampleTrackState {
    public boolean finished;
}
