/*
 * Holds a named entry with parallel offset and size arrays, copied so later changes to the
 * caller's arrays do not reach it.
 */
package androidx.media3.extractor.iso;

import java.util.Arrays;

import unnamed.FormatErrors;

public final class IsoFileEntry {
    public final String xb2v;
    public final long xfcm;
    public final long x1dg;
    public final long[] xz7a;
    public final long[] x37e;

    public IsoFileEntry(String boxType, long[] offsets, long[] sizes, long pad) {
        // Both arrays must be non-empty and of equal length; for example, offsets {100, 900} with
        // sizes {50, 50} give xfcm 100.
        if (offsets.length == 0 || offsets.length != sizes.length) {
            FormatErrors.fail("Invalid ISO file extents");
            throw null;
        }
        this.xb2v = boxType;
        this.xfcm = offsets[0];
        this.x1dg = pad;
        this.xz7a = Arrays.copyOf(offsets, offsets.length);
        this.x37e = Arrays.copyOf(sizes, sizes.length);
    }
}
