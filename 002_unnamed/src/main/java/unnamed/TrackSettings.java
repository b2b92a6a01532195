/*
 * Bundles one track's audio format and playback flags with its own FutureTask2; only volume and
 * dirty can change after construction, and dirty starts false.
 */
package unnamed;

public final class TrackSettings {
    public final int channelCount;
    public final int sampleRate;
    public final boolean signed;
    public final boolean enabled;
    public boolean dirty;
    public float volume;
    public final boolean muted;
    public final FutureTask2 buffer;

    public TrackSettings(final int channelCount, final int sampleRate, final boolean signed, final float volume, final boolean enabled, final boolean muted) {
        this.buffer = new FutureTask2();
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.signed = signed;
        this.volume = volume;
        this.enabled = enabled;
        this.muted = muted;
    }
}
