/*
 * Exposes a ByteBuffer as an InputStream by reading from the buffer's own position and advancing
 * it. The stream and the buffer therefore share one position, and anything else that moves it
 * changes what is read next. Mark and reset save and restore that position.
 */
package unnamed;

import j$.io.DesugarInputStream;
import j$.io.InputStreamRetargetInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream implements InputStreamRetargetInterface {
    public final ByteBuffer buffer;
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1; // Fim do stream
        }
        // Retorna o byte como um valor não assinado (0-255)
        return buffer.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        if (!this.buffer.hasRemaining()) {
            return -1;
        } else {
            // Reads at most what is left: with 10 bytes remaining and a length of 64, count is 10,
            // and the next call returns -1.
            int count = Math.min(length, this.buffer.remaining());
            this.buffer.get(bytes, offset, count);
            return count;
        }
    }
    @Override
    public long skip(long n) {
        if (!buffer.hasRemaining()) {
            return 0;
        }
        long bytesToSkip = Math.min(n, buffer.remaining());
        // The cast to int cannot overflow here, since bytesToSkip is no larger than remaining().
        buffer.position((int) (buffer.position() + bytesToSkip));
        return bytesToSkip;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readlimit) {
        // O readlimit é ignorado, pois o ByteBuffer inteiro está disponível em memória.
        markPosition = buffer.position();
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        // The mark is never cleared, so reset can be called again and returns to the same position
        // each time.
        buffer.position(markPosition);
    }

    @Override
    public long transferTo(OutputStream out) throws IOException {
        // transferTo is passed to DesugarInputStream.transferTo with this stream as the source.
        return DesugarInputStream.transferTo(this, out);
    }

}
