/*
 * Immutable pair of counts; check done for a negative value before forming a ratio from the two.
 */
package unnamed;

// An OCR pass's progress: pictures read (negative: not counted yet) of the total.
public final class OcrProgress {
    public final int done;
    public final int total;

    public OcrProgress(int done, int total) {
        this.done = done;
        this.total = total;
    }
}
