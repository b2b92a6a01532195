/*
 * Reads one URI from a shared BlockCache of fixed-size blocks. open clamps the requested range to
 * the cache's known content length. read finds the block covering readPosition, waits on the cache
 * monitor until bytes are available, copies them and advances the position. close wakes any
 * waiting thread and ends the transfer. Shared cache state is read and changed only inside
 * synchronized(cache), and each of those sections first calls registerReader.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collection;

public final class StreamingDataSource extends BaseDataSource {

    public final BlockCache cache;

    public boolean opened;
    public boolean closed;
    public long readPosition;
    /**
     * Bytes still allowed in the current range, where -1 means the range has no known end.
     */
    public long remaining;

    public StreamingDataSource(BlockCache cache) {
        super(/* isNetwork= */ false);
        this.cache = cache;
    }

    @Override
    public Uri getUri() {
        return opened ? cache.dataSpec.uri : null;
    }

    @Override
    public long open(DataSpec dataSpec) throws DataSourceException {
        // Only the cache's own URI can be opened through this source.
        Assertions.xtao(dataSpec.uri.equals(cache.dataSpec.uri));
        x1dg();

        synchronized (cache) {
            closed = false;
            cache.registerReader(this);
            this.readPosition = dataSpec.position;
            this.remaining = dataSpec.length;
            long contentLength = cache.contentLength;
            if (contentLength != -1L) {
                // A position past the known end fails with code 2008. A position equal to the
                // length is accepted and leaves remaining at 0, so the first read returns -1.
                if (dataSpec.position > contentLength) {
                    throw new DataSourceException(2008);
                }
                // With contentLength 1000 and position 200, remaining becomes 800 for length -1,
                // 500 for length 500, and 800 for length 900.
                this.remaining = (dataSpec.length == -1L)
                        ? contentLength - dataSpec.position
                        : Math.min(dataSpec.length, contentLength - dataSpec.position);
            }
        }

        opened = true;
        transferStarted(dataSpec);
        // Returns the requested length whenever one was given, not the clamped remaining value, so
        // the length-900 example above returns 900.
        return dataSpec.length != -1L ? dataSpec.length : remaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        try {
            Assertions.xtao(offset >= 0 && readLength >= 0 && offset <= buffer.length - readLength);
            if (readLength == 0) return 0;

            synchronized (cache) {
                cache.registerReader(this);
            }
            long remaining = this.remaining;
            // -1 signals the end of input once the range is used up.
            if (remaining == 0L) return -1;

            long position = this.readPosition;
            // The cast can't overflow because the minimum never exceeds the int readLength.
            if (remaining != -1L) readLength = (int) Math.min(readLength, remaining);

            int bytesRead;
            readDone:
            {
                synchronized (cache) {
                    blockLoop:
                    while (true) {
                        cache.registerReader(this);
                        long contentLength = cache.contentLength;
                        // At or past the known end, the loop breaks with bytesRead left at -1.
                        if (contentLength != -1L && position >= contentLength) {
                            break;
                        }
                        CacheBlock block = cache.blockAt(position);
                        if (block == null) {
                            // No block for this position yet: recycle idle blocks and wait.
                            for (CacheBlock idle : (Collection<CacheBlock>) cache.blocks.values()) {
                                if (idle.readers == 0) {
                                    idle.pinned = false;
                                    BlockCache.recycle(idle);
                                }
                            }
                            cache.awaitChange();
                            continue;
                        }
                        // Offset within the block: a blockSize of 65536 and a position of 70000
                        // give 4464.
                        int blockOffset = (int) (position % cache.blockSize);
                        int readers = block.readers;
                        // An error already reported on a block with no readers is cleared, so a
                        // new read retries the fill instead of rethrowing the old error.
                        if (readers == 0 && block.errorReported) {
                            block.error = null;
                            block.errorReported = false;
                        }
                        // Counts this thread as a reader of the block, which keeps it out of the
                        // idle recycling above until the finally block decrements the count.
                        block.readers = readers + 1;
                        try {
                            while (true) {
                                cache.registerReader(this);
                                int available = block.available(blockOffset);
                                if (available > 0) {
                                    // Copies only what is available now, so a read may return
                                    // fewer bytes than requested.
                                    bytesRead = Math.min(readLength, available);
                                    System.arraycopy(block.data, blockOffset, buffer, offset, bytesRead);
                                    int blockSize = cache.blockSize;
                                    // Near the end of the block: start fetching the next one.
                                    if (blockOffset + bytesRead >= blockSize - cache.prefetchMargin) {
                                        cache.prefetch(block.start + blockSize);
                                    }
                                    break;
                                }
                                long length = cache.contentLength;
                                if (length != -1L && position >= length) {
                                    // The end of the content was reached while waiting on this
                                    // block, so the read reports -1.
                                    break blockLoop;
                                }
                                IOException error = block.error;
                                if (error != null) {
                                    // Marking the error as reported lets the next reader clear it
                                    // once all current readers have left.
                                    block.errorReported = true;
                                    throw error;
                                }
                                // Asks the cache to fill the block from this offset, then waits
                                // and checks again.
                                cache.requestFill(block, blockOffset);
                                cache.awaitChange();
                            }
                        } finally {
                            // Runs even when an error is thrown, so the reader count stays
                            // correct. The notifyAll wakes other readers waiting on the cache.
                            block.readers--;
                            cache.releaseUnused();
                            cache.notifyAll();
                        }
                        // Skips the -1 assignment, because bytes were copied.
                        break readDone;
                    }
                }
                bytesRead = -1;
            }

            synchronized (cache) {
                cache.registerReader(this);
                // Position and remaining advance only when bytes were actually read.
                if (bytesRead != -1) {
                    readPosition += bytesRead;
                    if (this.remaining != -1L) this.remaining -= bytesRead;
                    bytesTransferred(bytesRead);
                }
            }
            return bytesRead;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException unchanged, even though read doesn't
            // declare them.
            throw rethrow(thrown);
        }
    }

    @Override
    public void close() {
        synchronized (cache) {
            closed = true; // unblock any thread parked in awaitChange
            cache.notifyAll();
            // transferEnded is called at most once per open.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
