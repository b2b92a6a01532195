/*
 * An ItemSink that discards everything: the header and data callbacks and close do nothing, and
 * getSize always returns zero.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class NoOpSink implements ItemSink {

    @Override
    public void onHeader(Metadata metadata) {

    }

    @Override
    public int getSize(BoxPayload box) {
        return 0;
    }

    @Override
    public void writeData(int i, ByteBuffer buffer, ReadOptions options) {

    }

    @Override
    public void close() {

    }
}
