package unnamed;

import com.google.common.base.Preconditions;

/** Reads bits in big-endian order. */
public final class BitReader {

  public byte[] data;
  public int byteOffset;
  public int bitOffset;
  public int start;
  public int end;

  /** Creates a new instance that initially has no backing data. */
  public BitReader() {}

  /**
   * Sets the {@link #data} to read from and resets the read position.
   *
   * @param data The data to read.
   * @param start The position of the first byte to read.
   * @param end The position of the first byte not to read.
   */
  public BitReader(int start, int end, byte[] data) {
    this.data = data;
    this.start = start;
    this.byteOffset = start;
    this.end = end;
    this.bitOffset = 0;
    checkInvariant();
  }

  /**
   * The position must stay in [0, end]. Being exactly at end is allowed only on a byte boundary.
   * The lower bound is 0, not start.
   */
  public void checkInvariant() {
    Preconditions.checkState(
        byteOffset >= 0
            && (byteOffset < end || (byteOffset == end && bitOffset == 0)));
  }

  /**
   * Returns whether there are enough bytes left in the reader for {@code bitCount} bits to be read.
   *
   * @param bitCount The number of bits to check before returning, should not be negative.
   * @return True if there are enough bytes left in the buffer for {@code bitCount} bits to be read.
   */
  public boolean hasBits(int bitCount) {
    // Worked example: byteOffset 4, bitOffset 5, bitCount 12 gives currentEnd 5 and bitsLeftOver
    // 9, which is then normalised to 6 and 1.
    int currentEnd = byteOffset + bitCount / 8;
    int bitsLeftOver = bitOffset + bitCount - 8 * (bitCount / 8);
    if (bitsLeftOver > 7) {
      currentEnd++;
      bitsLeftOver -= 8;
    }
    for (int i = byteOffset + 1; i <= currentEnd && currentEnd <= end; i++) {
      // Each emulation prevention byte in range pushes the required end one byte further
      if (isEmulationPrevention(i)) {
        currentEnd++;
        // Positions i+1 and i+2 would need data[i] to be 0x00, so neither can be an emulation
        // byte. The scan resumes at i+3.
        i += 2;
      }
    }
    return currentEnd < end || (currentEnd == end && bitsLeftOver == 0);
  }

  /**
   * Returns whether the next bits in the buffer form a valid exponential Golomb code within the
   * buffer.
   */
  public boolean hasValidExpGolomb() {
    int savedByteOffset = byteOffset;
    int savedBitOffset = bitOffset;

    int leadingZeros = 0;
    while (byteOffset < end && !readBit()) {
      leadingZeros++;
    }

    // Reaching end while counting zeros means no terminating 1 bit exists.
    boolean hitEnd = byteOffset == end;

    // The position is restored so this check consumes no bits.
    byteOffset = savedByteOffset;
    bitOffset = savedBitOffset;

    // A code with n leading zeros spans 2n+1 bits. For example, 3 zeros need 7 bits.
    return !hitEnd && hasBits(1 + leadingZeros * 2);
  }

  /**
   * Reads a single bit.
   *
   * @throws IndexOutOfBoundsException Attempting to read after the end of the array.
   * @return Whether the bit was set.
   */
  public boolean readBit() {
    boolean returnValue = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
    skipBit();
    return returnValue;
  }

  /**
   * Reads up to 32 bits.
   *
   * @param numBits The number of bits to read.
   * @return The bits.
   * @throws IndexOutOfBoundsException Attempting to read after the end of the array.
   */
  public int readBits(int numBits) {
    int returnValue = 0;

    bitOffset += numBits;
    // Whole bytes are taken from the high end. With bitOffset 3 and numBits 12, offset 15 yields 5
    // bits of this byte shifted left 7, then the top 7 bits of the next byte.
    while (bitOffset > 8) {
      bitOffset -= 8;
      returnValue |= (data[byteOffset] & 0xFF) << bitOffset;
      byteOffset += isEmulationPrevention(byteOffset + 1) ? 2 : 1;
    }

    returnValue |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
    // Clears bits that came before the read position. For numBits 32 the shift is 0 and every bit
    // is kept.
    returnValue &= 0xFFFFFFFF >>> (32 - numBits);
    // Landing exactly on a byte boundary moves to the next byte, which keeps bitOffset in 0..7.
    if (bitOffset == 8) {
      bitOffset = 0;
      byteOffset += (isEmulationPrevention(byteOffset + 1)) ? 2 : 1;
    }

    checkInvariant();
    return returnValue;
  }

  /**
   * Reads an unsigned exponential Golomb coded value.
   *
   * @return The read value.
   */
  public int readUnsignedExpGolomb() {
    int leadingZeros = 0;
    while (!readBit()) {
      leadingZeros++;
    }
    // Example: 00101 has two zeros and suffix 01, giving 3 + 1 = 4.
    return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
  }

  /**
   * Reads a signed exponential Golomb coded value.
   *
   * @return The read value.
   */
  public int readSignedExpGolomb() {
    int codeNum = readUnsignedExpGolomb();
    // Odd codes map to positive values and even codes to negative: 0→0, 1→1, 2→-1, 3→2, 4→-2.
    int sign = codeNum % 2 == 0 ? -1 : 1;
    return sign * ((codeNum + 1) / 2);
  }

  /**
   * Returns whether the byte at {@code pos} is an emulation prevention byte, that is a 0x03
   * preceded by two 0x00 bytes within the readable range.
   */
  public boolean isEmulationPrevention(int pos) {
    // start <= pos - 2 keeps both zero bytes in range, and pos < end keeps the 0x03 in range.
    return (start <= pos - 2
        && pos < end
        && data[pos] == 0x03
        && data[pos - 2] == 0x00
        && data[pos - 1] == 0x00);
  }

  /**
   * Skips a single bit.
   *
   * @throws IndexOutOfBoundsException Attempting to skip after the end of the array.
   */
  public void skipBit() {
    if (++bitOffset == 8) {
      bitOffset = 0;
      byteOffset += (isEmulationPrevention(byteOffset + 1)) ? 2 : 1;
    }
    checkInvariant();
  }

  /**
   * Skips the given number of bits.
   *
   * @throws IndexOutOfBoundsException Attempting to skip after the end of the array.
   */
  public void skipBits(int numBits) {
    int oldByteOffset = byteOffset;
    byteOffset += numBits / 8;
    bitOffset += numBits - (numBits / 8) * 8;
    if (bitOffset > 7) {
      byteOffset++;
      bitOffset -= 8;
    }
    for (int i = oldByteOffset + 1; i <= byteOffset; i++) {
      // Check each byte as we go to make sure we update byteOffset correctly
      if (isEmulationPrevention(i)) {
        // Emulation prevention bytes are skipped, so the offset moves one byte further
        byteOffset++;
        i += 2;
      }
    }
    checkInvariant();
  }
}
