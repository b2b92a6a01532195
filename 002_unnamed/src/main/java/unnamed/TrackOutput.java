/*
 * Receiver for one track's format, sample bytes and per-sample metadata. write forwards to
 * writeBuffer with part 0 and read forwards to readInput, so implementations supply only the
 * abstract methods, while onAppend and onDiscard are hooks that do nothing by default.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public interface TrackOutput {
  default void onAppend(long bytesAppended) {}
  default void onDiscard(long totalBytesDiscarded) {}
  void format(Format format);
  void writeBuffer(ParsableBuffer buffer, int length, int sampleDataPart);
  default void write(int length, ParsableBuffer buffer) {
    writeBuffer(buffer, length, 0);
  }
  default int read(DataSource input, int length, boolean allowEndOfInput)
      throws InterruptedIOException, UnsupportedEncodingException, ParserError, SeekException, ChecksumException,
          UnsupportedDrmException, EndOfStreamException {
    return readInput(input, length, allowEndOfInput);
  }
  int readInput(DataSource input, int length, boolean allowEndOfInput)
      throws InterruptedIOException, UnsupportedEncodingException, ParserError, SeekException, ChecksumException,
          UnsupportedDrmException, EndOfStreamException;
  void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
}
