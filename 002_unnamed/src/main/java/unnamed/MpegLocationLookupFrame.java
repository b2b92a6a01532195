/*
 * Value object for an ID3 MLLT (MPEG location lookup table) frame: the spacing between reference
 * points in MPEG frames, bytes and milliseconds, plus arrays of deviations for each reference.
 * equals and hashCode use all five fields and compare the arrays by content, so two frames built
 * from identical data are equal and hash alike.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class MpegLocationLookupFrame extends Id3Frame {
    public final int bytesBetweenReference;
    public final int[] bytesDeviations;
    public final int millisecondsBetweenReference;
    public final int[] millisecondsDeviations;
    public final int mpegFramesBetweenReference;

    public MpegLocationLookupFrame(int[] bytesDeviations, int[] millisecondsDeviations,
            int mpegFramesBetweenReference, int bytesBetweenReference,
            int millisecondsBetweenReference) {
        super("MLLT");
        this.mpegFramesBetweenReference = mpegFramesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        // The arrays are kept exactly as passed in, so a caller that later changes them also
        // changes this frame's equality and hash.
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact same class is required, so only another MpegLocationLookupFrame can be equal.
        if (obj == null || MpegLocationLookupFrame.class != obj.getClass()) {
            return false;
        }
        MpegLocationLookupFrame mpegLocationLookupFrame = (MpegLocationLookupFrame) obj;
        return this.mpegFramesBetweenReference == mpegLocationLookupFrame.mpegFramesBetweenReference && this.bytesBetweenReference == mpegLocationLookupFrame.bytesBetweenReference && this.millisecondsBetweenReference == mpegLocationLookupFrame.millisecondsBetweenReference && Arrays.equals(this.bytesDeviations, mpegLocationLookupFrame.bytesDeviations) && Arrays.equals(this.millisecondsDeviations, mpegLocationLookupFrame.millisecondsDeviations);
    }

    @Override
    public final int hashCode() {
        // Each int field is folded into a running hash that is multiplied by 31, starting from
        // 527, and the array hashes are then added the same way; int overflow simply wraps.
        // Arrays.hashCode gives 0 for a null array, which agrees with Arrays.equals treating two
        // nulls as equal.
        int n = (((527 + this.mpegFramesBetweenReference) * 31 + this.bytesBetweenReference) * 31 + this.millisecondsBetweenReference) * 31;
        int n2 = (Arrays.hashCode(this.bytesDeviations) + n) * 31;
        return Arrays.hashCode(this.millisecondsDeviations) + n2;
    }
}
