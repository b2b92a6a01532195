/*
 * Holds an AudioTrack with one reusable AudioTimestamp, plus current and last frame-position and
 * nanosecond readings. It has no methods, so callers fill these fields.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public long framePosition;
    public boolean hasTimestamp;
    public long lastFramePosition;
    public long lastNanoTime;
    public long nanoTime;
    public final AudioTrack track;
    public final AudioTimestamp timestamp = new AudioTimestamp();
    
    public AudioTimestampTracker(final AudioTrack track) {
        this.track = track;
    }
}
