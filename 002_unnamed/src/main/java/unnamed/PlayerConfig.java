/*
 * Immutable set of player values copied from a PlayerConfigBuilder, plus static accessors that
 * read single player settings from Prefers. DEFAULT is built once when the class loads, from a
 * fresh builder, so it holds whatever that builder starts with. Every field is a primitive, so
 * later changes to a builder never reach an instance already made from it.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

public final class PlayerConfig {

    /**
     * All fields are final, so after class initialisation this shared instance can be read from
     * any thread without extra locking.
     */
    public static final PlayerConfig DEFAULT = new PlayerConfig(new PlayerConfigBuilder());

    public final long bufferDurationMs;
    public final long timeoutMs;
    public final float volume;
    public final boolean enabled;
    public final float speed;
    public final int maxBitrate;
    public final float minVolume;
    public final float maxVolume;
    public final float pitch;
    public final float gain;
    public final float threshold;
    public final int minWidth;
    public final int minHeight;
    public final int maxWidth;
    public final int maxHeight;
    public final float startOffset;
    public final float endOffset;
    public final boolean repeatEnabled;
    public final boolean shuffleEnabled;
    public final boolean muted;
    public final boolean captionsEnabled;
    public final float ratio;
    public final boolean autoPlay;
    public final boolean looping;
    public final boolean visible;
    public final int retryCount;
    public final long lastPositionMs;

    /**
     * Copies each builder field once and validates nothing, so pairs such as minWidth and maxWidth
     * or minVolume and maxVolume keep whatever order the builder held.
     */
    public PlayerConfig(PlayerConfigBuilder builder) {
        this.bufferDurationMs = builder.bufferDurationMs;
        this.timeoutMs = builder.timeoutMs;
        this.volume = builder.volume;
        this.enabled = builder.enabled;
        this.speed = builder.speed;
        this.maxBitrate = builder.maxBitrate;
        this.minVolume = builder.minVolume;
        this.maxVolume = builder.maxVolume;
        this.pitch = builder.pitch;
        this.gain = builder.gain;
        this.threshold = builder.threshold;
        this.minWidth = builder.minWidth;
        this.minHeight = builder.minHeight;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.startOffset = builder.startOffset;
        this.endOffset = builder.endOffset;
        this.repeatEnabled = builder.repeatEnabled;
        this.shuffleEnabled = builder.shuffleEnabled;
        this.muted = builder.muted;
        this.captionsEnabled = builder.captionsEnabled;
        this.ratio = builder.ratio;
        this.autoPlay = builder.autoPlay;
        this.looping = builder.looping;
        this.visible = builder.visible;
        this.retryCount = builder.retryCount;
        this.lastPositionMs = builder.lastPositionMs;
    }

    // The player settings the screens read: render 0 SurfaceView / 1 TextureView, background play
    // 0 off / 1 on / 2 picture-in-picture, tunneling, the scale index.
    public static int getRender() {
        // An unset preference reads as 0 here, as do background and scale below; tunnel falls back
        // to false.
        return Prefers.getInt("render", 0);
    }

    public static int getBackground() {
        return Prefers.getInt("background", 0);
    }

    public static boolean isTunnel() {
        return Prefers.getBoolean("tunnel", false);
    }

    public static int getScale() {
        return Prefers.getInt("scale", 0);
    }

    // The engine is read from player_engine when a player starts; nothing running holds it.
    public static void onEngineChanged() {
    }
}
