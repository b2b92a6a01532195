/*
 * Mutable holder of public fields with no logic; a caller sets the values it needs, and anything
 * it leaves unset stays 0, 0.0 or false.
 */
package unnamed;

// The values a PlayerConfig is made from; a fresh builder holds Java's zero values.
public final class PlayerConfigBuilder {
    public long bufferDurationMs;
    public long timeoutMs;
    public float volume;
    public boolean enabled;
    public float speed;
    public int maxBitrate;
    public float minVolume;
    public float maxVolume;
    public float pitch;
    public float gain;
    public float threshold;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public float startOffset;
    public float endOffset;
    public boolean repeatEnabled;
    public boolean shuffleEnabled;
    public boolean muted;
    public boolean captionsEnabled;
    public float ratio;
    public boolean autoPlay;
    public boolean looping;
    public boolean visible;
    public int retryCount;
    public long lastPositionMs;
}
