/*
 * Reads and writes bit fields in a byte array through one cursor whose field roles depend on mode.
 * In mode 1, bytePos and bitPos mark the next bit, taken most significant first, and endPos is the
 * byte limit that checkPosition enforces after each move. In the default branches, bitPos acts as
 * the byte index, endPos as the bit offset inside that byte (read least significant first), and
 * bytePos as the limit. reset and resetFrom reload buffer and limit and rewind the cursor, and the
 * byte-level calls assert the cursor is byte-aligned.
 */
package unnamed;

/**
 * Bit-level reader and writer over a byte array, used for Wwise Vorbis bitstreams.
 */
public final class BitstreamReader {

	/**
	 * Set only by the constructor; selects the branch taken in readBit, readBits and skipBits.
	 */
	public final byte mode;
	public byte[] buffer;
	public int bytePos;
	public int bitPos;
	public int endPos;

	public BitstreamReader() {
		this.mode = 1;
		this.buffer = Util.EMPTY_BYTE_ARRAY;
	}

	public BitstreamReader(byte[] bytes) {
		buffer = bytes;
		bytePos = bytes.length;
		mode = 2;
	}

	public BitstreamReader(int i, int j, byte[] bytes) {
		this.mode = 3;
		buffer = bytes;
		bytePos = i;
		bitPos = j << 3;
	}

	public BitstreamReader(byte[] bytes, int i) {
		buffer = bytes;
		endPos = i;
		mode = 1;
	}

	public BitstreamReader(int i, int j) {
		this.mode = 0;
		bytePos = i;
		bitPos = j;
		buffer = new byte[(bitPos << 1) - 1];
		endPos = 0;
	}

	/**
	 * An already aligned cursor stays put; otherwise the rest of the current byte is dropped.
	 */
	public final void alignToByte() {
		if (bitPos == 0) {
			return;
		}

		bitPos = 0;
		bytePos += 1;

		checkPosition();
	}

	public final int getBitPosition() {
		return (bytePos << 3) + bitPos;
	}


	/**
	 * Example: endPos 10, bytePos 8, bitPos 3 gives (2 << 3) - 3 = 13 bits.
	 */
	public final int bitsLeft() {
		return (endPos - bytePos << 3) - bitPos;
	}


	public final int getBytePosition() {
		Assertions.checkState(bitPos == 0);
		return bytePos;
	}

	/**
	 * The first bits - 32 bits read form the high word, so 40 bits reads 8 then 32.
	 */
	public final long readUnsignedLong(int bits) {
		if (bits <= 32) {
			return readBits(bits) & 0xFFFFFFFFL;
		} else {
			long high = readBits(bits - 32) & 0xFFFFFFFFL;

			long low = readBits(32) & 0xFFFFFFFFL;

			return (high << 32) | low;
		}
	}


	public final boolean readBit() {
		switch (mode) {
		case 1:
			int mask = 128 >> bitPos;
			boolean bit = (buffer[bytePos] & mask) != 0;

			skipBit();

			return bit;
		default:
			boolean bitLong = ((buffer[bitPos] & 0xFF) >> endPos & 1) == 1;

			skipBits(1);

			return bitLong;
		}
	}

	/**
	 * endPos is a running bit offset from bytePos and bitPos is its limit; bit n of the result is
	 * bit n % 8 of its byte, so offset 6 with 3 bits takes bits 6 and 7, then bit 0 of the next
	 * byte.
	 */
	public final long readBitsLong(int j) throws BitstreamException {
		if ((j < 0) || (j > 32)) {
			throw BitstreamException.create("Wwise Vorbis bitstream is truncated", null);
		}

		if (endPos + j > bitPos) {
			throw BitstreamException.create("Wwise Vorbis bitstream is truncated", null);
		}

		long result = 0;

		//Bits are handled as little endian
		for (int i = 0; i < j; i++) {
			int bitIndex = endPos++;
			long bit = (buffer[bytePos + (bitIndex / 8)] >> (bitIndex % 8)) & 1L;
			result |= (bit << i);
		}

		return result;
	}

	public final int readBits(int i) {
		switch (mode) {
		case 1:

			int result = 0;

			if (i != 0) {
				// bitPos is advanced first; each byte crossed is placed above the bits still owed.
				// Example: bitPos 5, i 6 gives bitPos 3, the low 3 bits of the current byte, then
				// the top 3 of the next.
				bitPos += i;

				while (bitPos > 8) {
					bitPos -= 8;
					int nextBlock = buffer[bytePos++] & 0xFF;
					result |= nextBlock << bitPos;
				}

				result |= (buffer[bytePos] & 0xFF) >> (8 - bitPos);
				// For i 32 the shift is 0 and all bits are kept.
				result &= (0xFFFFFFFF >>> (32 - i));

				// The loop stops at 8, not above it, so a read ending on a byte boundary is
				// normalised here.
				if (bitPos == 8) {
					bitPos = 0;
					bytePos++;
				}

				checkPosition();
			}

			return result;
		default:
			int index = bitPos;
			int bitsRead = Math.min(i, 8 - endPos);
			// Takes up to 8 - endPos bits from the first byte; later whole bytes are ORed above
			// them.
			int result2 = (buffer[index++] & 0xFF) >> endPos & 255 >> (8 - bitsRead);

			while (bitsRead < i) {
				int nextBlock2 = buffer[index++] & 0xFF;
				result2 |= nextBlock2 << bitsRead;
				bitsRead += 8;
			}

			skipBits(i);

			result2 &= (0xFFFFFFFF >>> (32 - i));

			return result2;
		}
	}

	public final void checkPosition() {
		// The cursor may equal endPos only at bit zero, just past the last byte.
		Assertions.checkState((bytePos >= 0) && ((bytePos < endPos) || ((bytePos == endPos) && (bitPos == 0))));
	}

	public final void skipBit() {
		bitPos++;

		if (bitPos == 8) {
			bitPos = 0;
			bytePos += 0x1;
		}

		checkPosition();
	}

	public final void skipBits(int i) {
		int newBytePos;
		int newBitPos;

		switch (mode) {
		case 1:
			newBytePos = (i / 8);
			bytePos += newBytePos;

			newBitPos = (i - (newBytePos << 3));
			bitPos += newBitPos;

			if (bitPos > 7) {
				bytePos += 1;
				bitPos -= 8;
			}

			checkPosition();
			return;

		default:
			// Same arithmetic as mode 1, applied to bitPos as byte index and endPos as bit offset.
			newBytePos = (i / 8);
			bitPos += newBytePos;

			newBitPos = (i - (newBytePos << 3));
			endPos += newBitPos;

			if (endPos > 7) {
				bitPos += 1;
				endPos -= 8;
			}

			Assertions.checkState((bitPos >= 0) && ((bitPos < bytePos) || ((bitPos == bytePos) && (endPos == 0))));
		}

	}

	public final void skipBytes(int i) {
		Assertions.checkState(bitPos == 0);

		bytePos += i;
		checkPosition();
	}

	public final void readBytes(byte[] bytes, int i) {
		Assertions.checkState(bitPos == 0);
		System.arraycopy(buffer, bytePos, bytes, 0, i);
		bytePos += i;

		checkPosition();
	}

	/**
	 * Writes the low j bits of i most significant first, keeping neighbouring bits; bitPos 6, j 4
	 * puts two bits at the bottom of this byte and two at the top of the next.
	 */
	public final void writeBits(int i, int j) {
		if (j < 32) {
			i &= (1 << j) - 1;
		}

		int firstBits = Math.min(8 - bitPos, j);
		int firstShift = 8 - bitPos - firstBits;

		buffer[bytePos] = ((byte) (buffer[bytePos] & (0xff00 >> bitPos | ((1 << firstShift) - 1)) | (i >>> (j - firstBits) << firstShift)));

		int index = bytePos + 1;
		int remainingBits = j - firstBits;

		while (remainingBits > 8) {
			buffer[index] = ((byte) (i >>> (remainingBits - 8)));
			remainingBits -= 8;
			index++;
		}

		int lastShift = 8 - remainingBits;
		buffer[index] = ((byte) (buffer[index] & (1 << lastShift) - 1 | (i & (1 << remainingBits) - 1) << lastShift));
		skipBits(j);
		checkPosition();
	}

	/**
	 * Each output byte joins the rest of the current byte with the head of the next; a trailing
	 * partial byte fills the top leftOverBits of bytes[wholeBytes].
	 */
	public final void readBitsInto(int bitsToCopy, byte[] bytes) {
		int wholeBytes = bitsToCopy >> 3;

		for (int i = 0; i < wholeBytes; i++) {
			int nextBlock = buffer[bytePos++];
			bytes[i] = (byte) (nextBlock << bitPos);
			bytes[i] |= (buffer[bytePos] & 0xFF) >> (8 - bitPos);
		}

		int leftOverBits = bitsToCopy & 7;
		if (leftOverBits == 0) {
			return;
		}

		bytes[wholeBytes] &= (255 >> leftOverBits);
		int bitsCopied = bitPos;

		if ((bitsCopied + leftOverBits) > 8) {
			bytes[wholeBytes] |= ((buffer[bytePos++] & 0xFF) << bitsCopied);

			bitsCopied -= 8;
			bitPos = bitsCopied;
		}

		bitsCopied += leftOverBits;
		bitPos = bitsCopied;
		int nextBlock = buffer[bytePos] & 0xFF;
		nextBlock >>= (8 - bitsCopied);
		bytes[wholeBytes] |= (byte) (nextBlock << (8 - leftOverBits));

		if (bitsCopied == 8) {
			bitPos = 0;
			bytePos++;
		}

		checkPosition();
	}

	public final void resetFrom(BitstreamState state) {
		reset(state.limit, state.data);
		// state.position is a byte offset, converted to bits.
		seekToBit(state.position << 3);
	}

	/**
	 * Example: 13 gives byte 1, bit 5.
	 */
	public final void seekToBit(int i) {
		bytePos = i / 8;
		bitPos = i - (bytePos << 3);

		checkPosition();
	}

	public final void reset(int i, byte[] bytes) {
		buffer = bytes;
		bytePos = 0;
		bitPos = 0;
		endPos = i;
	}
}
