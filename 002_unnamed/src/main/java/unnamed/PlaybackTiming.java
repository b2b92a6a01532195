/*
 * Holds duration, position, live edge and speed values. The no-argument constructor sets the times
 * to C.TIME_UNSET and both speeds to -Float.MAX_VALUE.
 */
package unnamed;

import androidx.media3.common.C;

public final class PlaybackTiming {
    public long durationUs;
    public long positionUs;
    public long liveEdgeUs;
    public float speed;
    public float minSpeed;

    public PlaybackTiming() {
        this.durationUs = C.TIME_UNSET;
        this.positionUs = C.TIME_UNSET;
        this.liveEdgeUs = C.TIME_UNSET;
        this.speed = -3.4028235E38f;
        this.minSpeed = -3.4028235E38f;
    }

    // Leaves every field at its default of zero.
    public PlaybackTiming(int ignored) {}
}
