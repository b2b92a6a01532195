/*
 * Snapshot of the inputs of one content load, kept so a later result can be checked against what
 * is playing.
 */
package unnamed;

// What one content load was asked for; PlaybackPresenter.isCurrent compares it with the player now.
public final class SelectionState {
    /**
     * All fields are final, so a stale load keeps its old values and the comparison shows it is no
     * longer current.
     */
    public final PlayerEngine engine;
    public final String source;
    public final int index;
    public final TrackPair trackPair;
    public final long position;
    public final String subtitleKey;
    public final String engineId;

    public SelectionState(PlayerEngine engine, String source, int index, TrackPair trackPair, long position, String subtitleKey, String engineId) {
        this.engine = engine;
        this.source = source;
        this.index = index;
        this.trackPair = trackPair;
        this.position = position;
        this.subtitleKey = subtitleKey;
        this.engineId = engineId;
    }
}
