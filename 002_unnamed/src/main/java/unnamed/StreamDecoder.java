package unnamed;

public interface StreamDecoder {

  /**
   * Returns the capabilities of this decoder.
   */
  
  int getCapabilities();

  /**
   * Resets the decoder.
   */
  default void reset() {}


  /**
   * Decodes {@code length} bytes of {@code data} starting at {@code offset} and passes the
   * results to {@code output}.
   */
  void decodeBytes(
      byte[] data, int offset, int length, OutputMode outputOptions, Consumer2 output);

  /** Equivalent to {@link #decodeBytes(byte[], int, int, OutputMode, Consumer2)};
   * {@code startTimeUs} is ignored. */
  default void decode(byte[] data, int offset, int length, long startTimeUs, OutputMode outputOptions, Consumer2 output) {
    decodeBytes(data, offset, length, outputOptions, output);
  }

  /**
   * Decodes with {@link OutputMode#DEFAULT}, treating an unset start time as zero.
   */
  default void decodeWithTimestamp(byte[] data, int offset, int length, long startTimeUs, MenuItemClickListener output) {

    // This sentinel marks an unset start time and is replaced by 0. Any other value, negative
    // included, passes through unchanged.
    long timeUs =
        startTimeUs == -9223372036854775807L ? 0L : startTimeUs;
    TimedOutput timedOutput =
        new TimedOutput(timeUs, output);
    // The decoder's output goes to a TimedOutput wrapper carrying timeUs, not directly to output.
    decodeBytes(data, offset, length, OutputMode.DEFAULT, timedOutput);
  }

  /**
   * Decodes {@code length} bytes of {@code outputBuffer} starting at {@code offset} into a single
   * {@link DecodeResult}.
   */
  default DecodeResult decodeToBuffer(int offset, int length, byte[] outputBuffer) {
    // Results accumulate in cues while decodeBytes runs. They are finished exactly once, after
    // decoding returns.
    Document cues = CollectorFactory.create();
    MenuItemClickListener menuItemClickListener = new MenuItemClickListener((byte) 9, cues);
    // Decoding starts at position offset of outputBuffer.
    decodeBytes(outputBuffer, offset, length, OutputMode.DEFAULT, menuItemClickListener);
    return new ListResult(cues.finish());
  }
}
