/*
 * Glide downsample strategy that turns the source and requested sizes into a scale factor, with
 * the type byte choosing the rule. DOWNSAMPLE_KEY is the in-memory option that defaults to
 * CENTER_OUTSIDE.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public final class DownsampleStrategy {
    public static final DownsampleStrategy NONE = new DownsampleStrategy((byte) 3);
    public final byte type;
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy((byte) 2);
    public static final DownsampleStrategy CENTER_INSIDE = new DownsampleStrategy((byte) 0);
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy((byte) 1);
    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;
    public static final Option<DownsampleStrategy> DOWNSAMPLE_KEY = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);

    public DownsampleStrategy(byte type) {
        this.type = type;
    }

    public final float computeScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (this.type) {
            case 0:
                // Fit-center capped at 1, so images never upscale: a 50x50 source requested at
                // 100x100 gives 1.0 instead of 2.0.
                return Math.min(1.0f, FIT_CENTER.computeScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
            case 1:
                // Takes the larger ratio so both sides cover the request: 400x200 to 100x100 gives
                // max(0.25, 0.5) = 0.5, while fit-center below gives 0.25.
                return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            case 2:
                return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            default:
                // NONE and any other type keep the original size.
                return 1.0f;
        }
    }
}
