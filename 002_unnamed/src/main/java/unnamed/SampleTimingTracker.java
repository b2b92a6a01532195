/*
 * Acts as a TrackOutput that drops sample bytes and keeps only timing: the first and last
 * timestamps, the sample count, and the smallest and largest gap between consecutive samples. A
 * sample or format change it cannot account for sets hasDiscontinuity. After that, createStats
 * returns null, so stats come only from an unbroken run with a known format.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class SampleTimingTracker implements TrackOutput {

@Override
public final int read(DataSource input, int length, boolean allowEndOfInput) throws InterruptedIOException, UnsupportedEncodingException, ParserError, DataSourceException, BitstreamException, OutOfSpaceException, EndOfStreamException {
  return this.dataBuffer.read(input, length, allowEndOfInput);
}

@Override
public final void sampleData(BitstreamState data, int length, int part) {
  data.skipBytes(length);
}

@Override
public final void sampleMetadata(long timestamp, int flags, int size, int offset, EncryptionInfo encryption) {
  // Samples without a time, encrypted, flagged, empty or past the limit stop the tracking
  if (timestamp == -9223372036854775807L || encryption != null || (flags & 0x40000000) != 0 || size <= 0 || this.sampleCount == 0x2000) {
    this.hasDiscontinuity = true;
    return;
  }
  
  // The first sample only sets the start, and gaps begin with the second: times 0, 40 and 100 give
  // a minimum of 40 and a maximum of 60.
  if (this.sampleCount == 0) {
    this.firstTimestamp = timestamp;
  } else {

    long delta = timestamp - this.lastTimestamp;
    this.minSampleDelta = Math.min(this.minSampleDelta, delta);
    this.maxSampleDelta = Math.max(this.maxSampleDelta, delta);

  }

  this.lastTimestamp = timestamp;
  // Once sampleCount reaches 0x2000 (8192), the next sample is refused and sets hasDiscontinuity.
  this.sampleCount++;
}

@Override
public final void onFormat(BoxPayload format) {
  if (this.format != null) {
    // A different mime type, or a different width or height under the same type, marks a break;
    // the first format never does.
    if (!Objects.equals(this.format.mimeType, format.mimeType)) {
      this.hasDiscontinuity = true;
    } else {
      if (this.format.width != format.width
        || this.format.height != format.height) {
        this.hasDiscontinuity = true;
      }
    }
  }
  this.format = format;
}

public final SampleStats createStats() {
  if (hasDiscontinuity || this.format == null) {
    return null;
  }

  return StatsFactory.create(
        firstTimestamp,
        lastTimestamp,
        sampleCount,
        minSampleDelta,
        maxSampleDelta,
        false
      );
  
}

public long maxSampleDelta;

public final SampleBuffer dataBuffer;

public int sampleCount;

public long lastTimestamp;

public long minSampleDelta;

public long firstTimestamp;

public boolean hasDiscontinuity;

public BoxPayload format;

public SampleTimingTracker() {
  this.dataBuffer = new SampleBuffer();
  // The minimum starts at Long.MAX_VALUE, so the first gap always replaces it; the maximum starts
  // at 0.
  this.minSampleDelta = Long.MAX_VALUE;
}

}
