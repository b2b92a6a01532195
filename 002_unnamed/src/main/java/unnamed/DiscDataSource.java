/*
 * Serves the native navigator's positioned reads from a stream-only DataSource. It remembers where
 * the open stream stands and reopens it whenever a read starts elsewhere. read and length are
 * synchronized because they share that position and the one DataSource. The total length is
 * learned on the first open that reports one and is then kept.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.CacheDataReader;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.EOFException;
import java.io.IOException;

/**
 * Random access over a disc item's data source for the native navigator: a read at another
 * position than the last one ended reopens the source there.
 */
public final class DiscDataSource implements CacheDataReader {
    public final DataSource dataSource;
    public final DataSpec dataSpec;
    /**
     * Offset the open stream will deliver next. It is POSITION_UNSET during a reopen and after a
     * failure, so the next read reopens the source.
     */
    private long position = C.POSITION_UNSET;
    /**
     * Total size of the image; it stays LENGTH_UNSET until an open reports how much remains.
     */
    private long length = C.LENGTH_UNSET;

    public DiscDataSource(DataSource dataSource, DataSpec dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    @Override
    public synchronized int read(long position, byte[] buffer, int offset, int length)
            throws EOFException, CacheReadException {
        try {
            // Sequential reads go on from the open stream. Reading 4096 bytes at 0 leaves position
            // at 4096, so a read at 4096 continues while a read at 0 again reopens.
            if (position != this.position) {
                open(position);
            }
            int done = 0;
            // Loops because one DataSource read may return fewer bytes than asked for. It stops
            // early only at end of input and then returns the short count.
            while (done < length) {
                int read = dataSource.read(buffer, offset + done, length - done);
                if (read == C.RESULT_END_OF_INPUT) {
                    break;
                }
                done += read;
                this.position += read;
            }
            // Only a read that got nothing at all is end of file. A short read returns what it
            // got, and a request for zero bytes returns 0.
            if (done == 0 && length > 0) {
                throw new EOFException("End of disc image at " + position);
            }
            return done;
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            // An unknown position after a failed read makes the next read reopen the source.
            this.position = C.POSITION_UNSET;
            CacheReadException error = new CacheReadException("Disc read failed at " + position);
            error.initCause(e);
            throw error;
        }
    }

    @Override
    public synchronized long length() {
        // The first call opens at 0 to learn the size, and later calls return the kept value
        // without I/O. If the open fails or reports no length, LENGTH_UNSET is returned and the
        // next call tries again.
        if (length == C.LENGTH_UNSET) {
            try {
                open(0);
            } catch (IOException e) {
                this.position = C.POSITION_UNSET;
            }
        }
        return length;
    }

    private void open(long position) throws IOException {
        // Unset first, so that if close or open throws, the old position is no longer trusted.
        this.position = C.POSITION_UNSET;
        dataSource.close();
        // subrange starts the request at the given offset, and open returns the bytes from there
        // to the end when that is known.
        long opened = dataSource.open(dataSpec.subrange(position));
        // The total is the start offset plus what remains: opening at 4096 with 1,000,000 bytes
        // left gives 1,004,096. A length() call that opens at 0 moves the stream, so the next read
        // at the old position reopens it.
        if (length == C.LENGTH_UNSET && opened != C.LENGTH_UNSET) {
            length = position + opened;
        }
        this.position = position;
    }
}
