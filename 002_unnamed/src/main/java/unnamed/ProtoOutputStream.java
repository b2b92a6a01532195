/*
 * Encodes protobuf-style wire data into a fixed byte buffer that is flushed to an OutputStream:
 * tags, varints, little-endian fixed-width numbers, length-prefixed strings, nested messages and
 * raw bytes. Tagged writers first call ensureSpace for the worst-case byte count and then use the
 * unchecked writeRaw primitives, which assume room is already there. Strings and messages write a
 * tag and a length prefix; a string is encoded straight into the buffer when its worst-case size
 * fits. IOExceptions from the stream are rethrown unchecked, and callers must finish with
 * flushIfNeeded or the tail of the data stays in the buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered encoder that writes tags, varints, fixed-width values, strings and raw bytes to an
 * {@link OutputStream}. Writes larger than the buffer go straight through to the stream.
 */
public final class ProtoOutputStream extends ProtoWriter {

    // Buffer Info.
    public final byte[] buffer;
    /**
     * Equals buffer.length; position stays between 0 and limit, and limit - position is the free
     * room that ensureSpace and writeRawBytes test.
     */
    public final int limit;
    /**
     * Index of the next free byte in buffer; it goes back to zero only after a successful flush.
     */
    public int position;

    public final OutputStream out;


    public ProtoOutputStream(OutputStream out, int bufferSize) {
        if (out == null) {
            BindingErrors.fail("out");
            // throw null raises a NullPointerException, so construction stops even if the
            // reporting call returns.
            throw null;
        }

        this.out = out;

        if (bufferSize < 0) {
            ErrorReporter2.check("bufferSize must be >= 0");
            throw null;
        }
        // At least 20 bytes, the largest amount any ensureSpace call here asks for, so a freshly
        // flushed buffer can always hold a full tagged number; bufferSize 0 gives a 20-byte
        // buffer.
        this.buffer = new byte[Math.max(bufferSize, 20)];
        this.limit = this.buffer.length;
    }

    /**
     * Packs the field number and wire type into one varint with no space check, so the caller must
     * already have reserved room. Field 1 with wire type 2 gives 1<<3|2 = 0x0A.
     */
    public void writeTagRaw(int fieldNumber, int wireType) {
        writeRawVarint32(fieldNumber << 3 | wireType);
    }

    /**
     * Space-checked form of writeTagRaw; it reserves the five bytes a 32-bit varint can take.
     */
    @Override
    public void writeTag(int fieldNumber, int wireType) {
        writeUInt32NoTag(fieldNumber << 3 | wireType);
    }

    @Override
    public void writeBytes(int offset, int length, byte[] value) {
        writeRawBytes(value, offset, length);
    }

    /**
     * Wire type 1: the tag and then eight little-endian bytes, all inside one ensureSpace
     * reservation.
     */
    @Override
    public void writeFixed64(int fieldNumber,long v) {
        ensureSpace(18);
        writeTagRaw(fieldNumber, 1);
        writeRawFixed64(v);
    }

    @Override
    public void writeFixed64NoTag(long v) {
        ensureSpace(8);
        writeRawFixed64(v);
    }

    /**
     * Wire type 5: the tag and then four little-endian bytes.
     */
    @Override
    public void writeFixed32(int fieldNumber,int v) {
        ensureSpace(14);
        writeTagRaw(fieldNumber, 5);
        writeRawFixed32(v);
    }

    @Override
    public void writeFixed32NoTag(int v) {
        ensureSpace(4);
        writeRawFixed32(v);
    }

    @Override
    public void writeBool(int fieldNumber,boolean b) {
        // The tag plus a single 0 or 1 byte.
        ensureSpace(11);
        writeTagRaw(fieldNumber, 0);
        buffer[position++] = b ? (byte)1 : 0;
    }

    @Override
    public void writeString(int fieldNumber, String value) {
        writeTag(fieldNumber, 2);

        // A string whose worst-case encoding does not fit in the buffer at all is encoded into a
        // separate array first. Otherwise the buffer is flushed if needed and the string is
        // encoded in place behind its length prefix.
        final int guessLength = value.length() * 3;
        // Each UTF-16 char encodes to at most three UTF-8 bytes (a surrogate pair takes four bytes
        // for two chars), so guessLength bounds the encoded size.
        final int guessLengthSize = ProtoWriter.varintSize(guessLength);
        // Example with a 20-byte buffer: a 10-char string guesses 30 bytes plus a 1-byte prefix,
        // and 31 > 20 sends it down the separate-array path. A 6-char string guesses 18 + 1 = 19
        // and stays in the buffer.
        if (guessLength + guessLengthSize > limit) {
            final byte[] bytes = new byte[guessLength];
            // encode returns the end position, which equals the byte count here because encoding
            // starts at 0.
            final int actualLength = Utf8Codec.encoder.encode(value, bytes, 0, bytes.length);
            writeUInt32NoTag(actualLength);
            writeRawBytes(bytes, 0, actualLength);
            return;
        }
        else if (guessLength + guessLengthSize > this.limit - this.position) {
            // After this flush the whole worst case fits, so the in-place writes below stay inside
            // the buffer.
            flushBuffer();
        }

        // Keep track of the starting position
        final int stringLengthSize;
        final int startPosition = this.position;
        stringLengthSize = ProtoWriter.varintSize(value.length());
        try {
            final int endPosition;
            // The real byte count lies between value.length() and guessLength, so when both give
            // the same varint width the prefix width is already known. Example: "abc" gives width
            // 1 for length 3 and also for the guess 9.
            if (stringLengthSize == guessLengthSize) {
                // The length prefix has the same size either way: encode behind it, then fill it in.
                position += stringLengthSize;
                endPosition = Utf8Codec.encoder.encode(value, buffer, position, limit - position);
                position = startPosition;
                // Back-fill: rewind to the reserved slot and write the byte count (end minus start
                // minus prefix width), then jump past the encoded text.
                writeRawVarint32(endPosition - startPosition - stringLengthSize);
                position = endPosition;
            }
            else {
                // Here the widths differ. For example, 50 chars give a 1-byte prefix for 50 but a
                // 2-byte one for the guess 150, so the exact length is measured first to size the
                // prefix correctly.
                BaseDialogFragment encoder = Utf8Codec.encoder;
                // Compute the exact encoded length, write it, then encode the string behind it.
                final int actualLength = encoder.encodedLength(value);
                writeRawVarint32(actualLength);
                this.position = encoder.encode(value, buffer, this.position, actualLength);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Running off the end of the buffer while encoding is reported as OutOfSpaceException.
            throw new OutOfSpaceException(e);
        }
    }

    @Override
    public void writeInt32(int fieldNumber,int v) {
        ensureSpace(20);
        writeTagRaw(fieldNumber, 0);
        // A negative value is sign-extended and written as a 10-byte varint; the 20-byte
        // reservation covers the tag plus those ten bytes.
        if (v >= 0) {
            writeRawVarint32(v);
        }
        else {
            writeRawVarint64(v);
        }
    }

    @Override
    public void writeInt64(int fieldNumber,long v) {
        ensureSpace(20);
        writeTagRaw(fieldNumber, 0);
        writeRawVarint64(v);
    }

    @Override
    public void writeInt32NoTag(int v) {
        // Negative ints take the 64-bit path and use ten bytes, the same encoding writeInt32
        // produces.
        if (v >= 0) {
            writeUInt32NoTag(v);
        }
        else {
            writeUInt64NoTag(v);
        }
    }

    @Override
    public void writeUInt32(int fieldNumber,int v) {
        ensureSpace(20);
        writeTagRaw(fieldNumber, 0);
        writeRawVarint32(v);
    }

    @Override
    public void writeUInt32NoTag(int v) {
        ensureSpace(5);
        writeRawVarint32(v);
    }

    @Override
    public void writeUInt64NoTag(long v) {
        ensureSpace(10);
        writeRawVarint64(v);
    }


    @Override
    public void writeMessage(int fieldNumber,Message2 value) {
        writeTag(fieldNumber, 2);

        // Size
        final int guessLength = value.size();
        // The prefix comes from value.size(), so the bytes value.writeTo emits must equal that
        // count, or every later field is read at the wrong offset.
        writeUInt32NoTag(guessLength);
        value.writeTo(this);
    }

    /**
     * Flush the remaining bytes to the output stream.
     */
    public void flushIfNeeded() {
        // Only hands the buffered bytes to out; out.flush() is not called.
        if (this.position > 0) {
            flushBuffer();
        }
    }

    /**
     * Writes the buffered bytes to the output stream and empties the buffer.
     */
    public void flushBuffer() {
        try {
            this.out.write(this.buffer, 0, this.position);
            // position is cleared only after write returns, so on IOException the buffered bytes
            // remain and the exception propagates unchecked.
            this.position = 0;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void writeByte(byte b) {
        // Flushes only when the buffer is full, so single bytes need no ensureSpace.
        if (this.position == this.limit) {
            flushBuffer();
        }
        buffer[position++] = b;
    }

    /**
     * Writes seven bits per byte, lowest group first, and sets 0x80 on every byte but the last;
     * there is no bounds check. Example: 300 gives 0xAC then 0x02. A negative value always uses
     * all five bytes, because >>> shifts in zeros.
     */
    public void writeRawVarint32(int value) {
        if ((value & (0xffffffff <<  7)) == 0) {          // 1 bytes
            buffer[position++] = (byte)value;
            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffff <<  7)) == 0) {          // 2 bytes
            buffer[position++] = (byte)value;
            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffff <<  7)) == 0) {          // 3 bytes
            buffer[position++] = (byte)value;
            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffff <<  7)) == 0) {          // 4 bytes
            buffer[position++] = (byte)value;
            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
            buffer[position++] = (byte)value;         // 5 bytes
    }

    /**
     * Same scheme for 64 bits, using up to ten bytes; any negative long takes all ten.
     */
    public void writeRawVarint64(long value) {
        if ((value & (0xffffffffffffffffL <<  7)) == 0) {         // 1 bytes
            buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 2 bytes
            buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 3 bytes
            buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 4 bytes
            buffer[position++] = (byte)value;
            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 5 bytes
            buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 6 bytes
                        buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 7 bytes
                        buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 8 bytes
                        buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
        if ((value & (0xffffffffffffffffL <<  7)) == 0) { // 9 bytes
                        buffer[position++] = (byte)value;

            return;
        }
        buffer[position++] = (byte)(value | 0x80);
        value >>>= 7;
                // 10 bytes
            buffer[position++] = (byte)value;
    }

    /**
     * Little-endian: 0x01020304 is written as 04 03 02 01. There is no space check, so callers
     * reserve the four bytes.
     */
    public void writeRawFixed32( int value) {
        buffer[position++] = (byte)value;
        buffer[position++] = (byte)(value >> 8);
        buffer[position++] = (byte)(value >> 16);
        buffer[position++] = (byte)(value >> 24);
    }

    /**
     * Eight little-endian bytes, lowest first; callers reserve the room.
     */
    public void writeRawFixed64(long value) {
        buffer[position++] = (byte)value;
        buffer[position++] = (byte)(value >> 8);
        buffer[position++] = (byte)(value >> 16);
        buffer[position++] = (byte)(value >> 24);
        buffer[position++] = (byte)(value >> 32);
        buffer[position++] = (byte)(value >> 40);
        buffer[position++] = (byte)(value >> 48);
        buffer[position++] = (byte)(value >> 56);
    }

    /**
     * Flushes the whole buffer when fewer than size bytes remain. size must not exceed limit; the
     * callers here ask for at most 20, and limit is at least 20.
     */
    public void ensureSpace(int size) {
        if (this.limit-this.position < size) {
            flushBuffer();
        }
    }

    public void writeRawBytes(byte[] bytes, int offset, int length) {
        try {
            if (limit - position >= length) {
                // We have room in the current buffer.
                System.arraycopy(bytes, offset, buffer, position, length);
                position += length;
            } else {
                // Write extends past current buffer.  Fill the rest of this buffer and
                // flush.
                final int bytesWritten = limit-position;
                System.arraycopy(bytes, offset, buffer, position, bytesWritten);
                offset += bytesWritten;
                length -= bytesWritten;
                position =limit;
                flushBuffer();

                // Now deal with the rest.
                // Since we have an output stream, this is our buffer
                // and buffer offset == 0
                if (length <= limit) {
                    // Fits in new buffer.
                    System.arraycopy(bytes, offset, buffer, 0, length);
                    position = length;
                } else {
                    // Write is very big.  Let's do it all at once.
                    out.write(bytes, offset, length);
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so a checked exception escapes without a throws
        // clause. The RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler sees that path end.
        throw (T) thrown;
    }

}
