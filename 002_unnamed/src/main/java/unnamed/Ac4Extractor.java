/*
 * Detects and demuxes a raw AC-4 stream. sniff first skips leading 10-byte-headed blocks that
 * start with a fixed 24-bit value, then requires four back-to-back frames whose sync words and
 * sizes chain. init declares one track through the Ac4Reader and installs a fixed seek map. read
 * then pushes chunks of up to 16384 bytes into that reader. The scratch buffer is shared across
 * read calls and re-bounded for each chunk, and started lets the first read after construction or
 * seek zero the reader's timestamp.
 */
package unnamed;

/** Extracts data from AC-4 bitstreams. */
public final class Ac4Extractor implements ContainerExtractor {
  /**
   * Receives every chunk that read fills; it is built with the mime type "audio/ac4".
   */
  public final Ac4Reader audioReader;
  /**
   * Holds one read's bytes; its 16384-byte array caps the size of each chunk.
   */
  public final BitReader scratch;

  /**
   * False until the first read after construction or a seek; that read resets the reader's timeUs
   * to 0 and sets it.
   */
  public boolean started;

  @Override
  public final void seek(long j, long j2) {
    // Clearing started makes the next read zero the reader's timestamp again.
    this.started = false;
    audioReader.reset();
  }

  @Override
  public final int read(InputSource expected, PositionHolder seekPosition) {
    InputSource extractorInput = expected;
    // Overwrites the scratch array from offset 0 on every call.
    int readLength = extractorInput.read(scratch.data, 0, 16384);
    // -1 from the input marks its end and is passed up; otherwise 0 is returned after the chunk is
    // consumed.
    if (readLength == -1) {
      return -1;
    }

    scratch.setPosition(0);
    // The limit bounds the reader to this chunk, so bytes past readLength left over from an
    // earlier, longer read are not parsed.
    scratch.setLimit(readLength);
    if (!started) {
      audioReader.timeUs = 0L;
      started = true;
    }
    audioReader.consume(scratch);
    return 0;
  }

  @Override
  public final boolean sniff(InputSource input) {
    PeekableInput extractorInput = (PeekableInput) input;
    BitReader scratch = new BitReader(10);

    int totalHeaderLength = 0;
    for (; ; ) {
      extractorInput.peekFully(scratch.data, 0, 10, false);
      scratch.setPosition(0);
      // A header starts with a fixed 24-bit value; after skipping 3 more bytes, its synch-safe
      // size gives the body length that follows the 10 header bytes.
      if (scratch.readUnsignedInt24() != 4801587) {
        break;
      }

      scratch.skipBytes(3);
      int ac4HeaderSize = scratch.readSynchSafeInt();
      // Example: a header size of 1000 adds 1010 to the offset where frame scanning starts.
      totalHeaderLength += ac4HeaderSize + 10;
      extractorInput.advancePeekPosition(ac4HeaderSize, false);
    }

    // Rewinds peeking and moves past all leading headers, so the scan begins at the first byte
    // after them.
    extractorInput.peekPosition = 0;
    extractorInput.advancePeekPosition(totalHeaderLength, false);
    int validFramesCount = 0;
    int totalAc4FrameLength = totalHeaderLength;
    do {
      extractorInput.peekFully(scratch.data, 0, 7, false);
      scratch.setPosition(0);
      int syncWord = scratch.readUnsignedShort();
      // Two sync values are accepted. On a mismatch, the run of consecutive frames restarts and
      // the scan retries one byte further on, measured from the start of input.
      if (syncWord != 44096 && syncWord != 44097) {
        validFramesCount = 0;
        extractorInput.peekPosition = 0;
        totalAc4FrameLength++;
        // Gives up once 8192 candidate start offsets past the headers have failed.
        if (totalAc4FrameLength - totalHeaderLength >= 8192) {
          return false;
        }
        extractorInput.advancePeekPosition(totalAc4FrameLength, false);
      } else {
        validFramesCount++;
        // Four matching sync words in a row, each at the offset the previous frame's size
        // predicts, accept the stream; the fourth frame's size is never computed.
        if (validFramesCount >= 4) {
          return true;
        }
        int frameSize = getAc4SampleSize(syncWord, scratch.data);
        if (frameSize == -1) {
          return false;
        }
        // The 7 header bytes are already peeked, so only the rest of the frame is skipped to land
        // on the next sync word.
        extractorInput.advancePeekPosition(frameSize - 7, false);
      }
    } while (true);
  }

  @Override
  public final void init(OutputSink extractorOutput) {
    TrackIdSpec output = new TrackIdSpec(0, 1);
    // The reader creates its output from TrackIdSpec(0, 1) before endTracks is called.
    audioReader.createTracks(extractorOutput, output);

    extractorOutput.endTracks();
    FixedSeekMap seekMap = new FixedSeekMap(-9223372036854775807L);
    extractorOutput.setSeekMap(seekMap);
  }

  @Override
  public final void release() {
    // Do nothing
  }

  // Internal methods

  /**
   * Returns the full size of the AC-4 frame whose header is in {@code scratchBytes}, including the
   * sync word.
   *
   * @param audioSyncWord The peeked 16-bit integer audio sync word.
   * @param scratchBytes The array into which peeked data are written.
   * @return Full AC-4 audio frame size including sync word, or -1 if {@code scratchBytes} is too
   *     short to hold a frame header.
   */
  private static int getAc4SampleSize(int audioSyncWord, byte[] scratchBytes) {
    // sniff, the only caller here, passes a 10-byte array, so this guard does not trigger from it.
    if (scratchBytes.length < 7) {
      return -1;
    }
    // Bytes 2 and 3 hold a 16-bit size. Example: 0x01 0x00 gives 256, plus 4 header bytes is 260,
    // or 262 with the second sync word.
    int size = (scratchBytes[2] & 0xFF) << 8 | (scratchBytes[3] & 0xFF);
    // 0xFFFF escapes to a 24-bit size in bytes 4 to 6, to which 7 header bytes are added instead
    // of 4.
    if (size == 0xFFFF) {
      size = (scratchBytes[4] & 0xFF) << 16 | (scratchBytes[5] & 0xFF) << 8 | (scratchBytes[6] & 0xFF);
      size += 7;
    } else {
      size += 4;
    }
    if (audioSyncWord == 44097) {
      size += 2;
    }
    return size;
  }

  public Ac4Extractor() {
    audioReader = new Ac4Reader(null, 0, "audio/ac4");
    scratch = new BitReader(16384);
  }
}
