package unnamed;

/** Called with each segment of a translation batch. */
public interface SegmentCallback {
    void invoke(Object segment);
}
