package androidx.media3.common;

import java.io.EOFException;

import unnamed.CacheReadException;

/** Reads data from a cache. */
public interface CacheDataReader {

  /**
   * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at index
   * {@code offset}.
   *
   * @param position The data position.
   * @param buffer The buffer into which the data should be read.
   * @param offset The start offset within {@code buffer} at which data should be written.
   * @param length The maximum number of bytes to read.
   * @return The number of bytes read.
   * @throws CacheReadException If one occurs while reading from the cache.
   */
  int read(long position, byte[] buffer, int offset, int length)
      throws EOFException, CacheReadException;

  /**
   * Gets the length of the cache.
   *
   * @return The length of the cache, or -1 if it is not known.
   */
  default long length() {
    // -1 means the length is unknown. Callers must test for it rather than treat it as a size.
    return -1L;
  }

  /**
   * Seeks to the given position in the cache. Does nothing by default.
   *
   * @param position The position to seek to.
   */
  default void seekTo(long position) {}

  /**
   * Seeks to the given position in the cache. By default {@code length} is ignored and this calls
   * {@link #seekTo(long)}.
   *
   * @param position The position to seek to.
   * @param length The second value passed by the caller.
   */
  default void seek(long position, long length) {
    // Implementations that override only seekTo also get this method. Overriding only this one
    // leaves seekTo a no-op.
    seekTo(position);
  }
}
