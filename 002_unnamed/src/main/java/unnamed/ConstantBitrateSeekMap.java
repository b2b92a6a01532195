/*
 * Maps a playback time to a byte position for a stream read at a constant byte rate. Positions are
 * rounded down to whole blocks past the first frame. When the stream is not constant-rate, every
 * seek resolves to the first frame.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * A {@link SeekMap} implementation for constant bitrate seeking.
 */
public final class ConstantBitrateSeekMap implements SeekMap {

  public final boolean isConstantBitrate;
  public final long firstFrameOffset;
  public final long blockSize;
  public final long durationUs;
  public final long bitrate;
  public final long dataEnd;

  public ConstantBitrateSeekMap(
      long durationUs,
      long bitrate,
      long blockSize,
      long firstFrameOffset,
      long dataEnd,
      boolean isConstantBitrate) {
    this.durationUs = durationUs;
    this.bitrate = bitrate;
    this.blockSize = blockSize;
    this.firstFrameOffset = firstFrameOffset;
    this.dataEnd = dataEnd;
    this.isConstantBitrate = isConstantBitrate;
  }

  @Override
  public boolean isSeekable() {
    return isConstantBitrate;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    // A non-constant stream, or a rate of zero, gets one point at time 0 and the first-frame
    // offset. This branch also keeps the later division by bitrate from dividing by zero.
    if (!isConstantBitrate || bitrate == 0) {
      SeekPoint seekPoint = new SeekPoint(0, firstFrameOffset);
      return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }

    // Example: timeUs 2,500,000 with bitrate 16,000 gives offset 40,000. With blockSize 417 this
    // aligns down to 39,615 (95 blocks), and the reported time is 39,615*1,000,000/16,000 =
    // 2,475,937.
    long clampedTimeUs = Math.max(0, Math.min(timeUs, durationUs));
    long positionOffset = (clampedTimeUs * bitrate) / 1000000L;
    // blockSize must be non-zero. Rounding down keeps the byte position on a block boundary.
    long blockAlignedPositionOffset = (positionOffset / blockSize) * blockSize;
    long seekPositionInBytes = firstFrameOffset + blockAlignedPositionOffset;

    // -1 marks an unknown data end; otherwise the position is clamped to it.
    if (dataEnd != -1L) {
      seekPositionInBytes = Math.min(seekPositionInBytes, dataEnd);
    }

    // The time is recomputed from the aligned offset so that it matches the byte position actually
    // returned.
    long seekTimeUs = (blockAlignedPositionOffset * 1000000L) / bitrate;
    SeekPoint seekPointA = new SeekPoint(seekTimeUs, seekPositionInBytes);

    return new SeekMap.SeekPoints(seekPointA, seekPointA);
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }
}
