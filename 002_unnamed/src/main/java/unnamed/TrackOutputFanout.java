/*
 * x7y9 output that repeats each call on every output in a list, in list order. Format, sample
 * metadata and the xz7a value are forwarded unchanged. Sample data reaches each output from the
 * same start position. x1dg reads into a shared scratch buffer and fans those bytes out through
 * xfcm, so the outputs never read the data source directly.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class TrackOutputFanout implements x7y9 {

    public final ArrayList outputs;
    /**
     * Reused for every read; its 4096-byte array caps how much one x1dg call consumes.
     */
    public final ParsableBuffer scratch = new ParsableBuffer(4096);

    public TrackOutputFanout(ArrayList outputs) {
        this.outputs = outputs;
    }

    @Override
    public final void xb2v(long timestamp, int flags, int size, int offset, xg7b cryptoData) {
        for (x7y9 elementary : (ArrayList<x7y9>) this.outputs) {
            elementary.xb2v(timestamp, flags, size, offset, cryptoData);
        }
    }

    @Override
    public final void xfcm(ParsableBuffer data, int length, int eia608DataSize) {
        // Every output reads the same bytes, so rewind to the start position each time
        int pos = data.position;
        for (x7y9 elementary : (ArrayList<x7y9>) this.outputs) {
            data.setPosition(pos);
            elementary.xfcm(data, length, eia608DataSize);
        }
    }

    @Override
    public final void xwig(xw5w format) {
        for (x7y9 elementary : (ArrayList<x7y9>) this.outputs) {
            elementary.xwig(format);
        }
    }

    @Override
    public final int x1dg(xh93 dataSource, int length, boolean allowEndOfInput) throws InterruptedIOException, UnsupportedEncodingException, ParserError, SeekException, ChecksumException, xkyc, EndOfStreamException {
        ParsableBuffer pb = this.scratch;
        byte[] bytes = pb.data;
        // A request for 10000 bytes reads at most 4096; the caller gets the smaller count and must
        // call again for the rest.
        int read = dataSource.read(bytes, 0, Math.min(length, bytes.length));
        if (read != -1) {
            // Rewound to 0 so xfcm starts every output at the bytes just read.
            pb.setPosition(0);
            xfcm(pb, read, 0);
            return read;
        } else if (allowEndOfInput) {
            return -1;
        } else {
            xf55.xz7a();
            return 0;
        }
    }

    @Override
    public final void xz7a(long value) {
        for (x7y9 elementary : (ArrayList<x7y9>) this.outputs) {
            elementary.xz7a(value);
        }
    }
}
