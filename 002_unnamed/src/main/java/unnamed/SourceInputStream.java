/*
 * Adapts a StreamSource to the InputStream interface. The source is opened with the stored spec on
 * the first read, and reads pass straight through. Closing is idempotent, and any read after close
 * fails the state check.
 */
package unnamed;

import java.io.InputStream;

/**
 * {@link InputStream} implementation that reads from a {@link StreamSource}.
 */
public final class SourceInputStream extends InputStream {
  public final byte[] singleByte;
  public final StreamSource dataSource;
  public final StreamSpec dataSpec;

  public boolean opened = false;
  public boolean closed = false;

  public SourceInputStream(StreamSource dataSource, StreamSpec dataSpec) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    this.singleByte = new byte[1];
  }

  public final void open() {
    if (!opened) {
      // Open the source lazily on first read.
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  @Override
  public final void close() {
    if (!closed) {
      dataSource.close();
      closed = true;
    }
  }

  @Override
  public final int read() {
    int readResult = read(singleByte, 0, singleByte.length);
    // Masking turns the signed byte into 0 to 255; for example byte -1 becomes 255, so it cannot
    // be mistaken for the end-of-stream value -1.
    return readResult == -1 ? -1 : singleByte[0] & 0xFF;
  }

  @Override
  public final int read(byte[] buffer) {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) {
    // Checked before opening, so a closed stream is never reopened.
    Checks.checkState(!closed);
    open();
    int result = dataSource.read(buffer, offset, readLength);
    return result == -1 ? -1 : result;
  }
}
