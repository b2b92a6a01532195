/*
 * Mutable record for one media sample's buffer index, size, flags and timestamp, plus a crypto
 * info object created once per instance.
 */
package unnamed;

import android.media.MediaCodec;

public final class SampleBufferInfo {
    public int index;
    public int size;
    public int flags;
    public long timeUs;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
