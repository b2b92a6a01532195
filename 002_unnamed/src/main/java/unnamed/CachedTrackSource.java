/*
 * Sits between an extractor and its host: getTrack caches one TrackSinkWrapper per id around the
 * host's track, passing this source along, and setKeyAndIv stores copies of an optional 16-byte
 * key and IV.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;

public final class CachedTrackSource extends ExtractorWrapper {

  public final SparseArray tracks;
  public final ExtractorHost upstream;

  public byte[] key;
  public byte[] iv;

  public CachedTrackSource(ExtractorHost output) {
    super(output);
    upstream = output;
    tracks = new SparseArray<>();
  }

  /**
   * A null key clears both fields and iv is then ignored; a non-null key also needs a 16-byte iv.
   */
  public final void setKeyAndIv(byte[] key, byte[] iv) {
    CommonUtils.checkArgument(key == null || key.length == 16);
    CommonUtils.checkArgument(key == null || (iv != null && iv.length == 16));
    this.key = key == null ? null : Arrays.copyOf(key, key.length);
    this.iv = key == null ? null : Arrays.copyOf(iv, iv.length);
  }

  @Override
  public final TrackSink getTrack(int id, int type) {
    // A repeated id returns the cached wrapper even if type differs.
    TrackSink track = (TrackSink) tracks.get(id);

    if (track == null) {
      track = new TrackSinkWrapper(upstream.getTrack(id, type), this);
      tracks.put(id, track);
    }

    return track;
  }
}
