package unnamed;

/** The menu overlay a disc session shows: its id, size and ARGB pixels. */
public final class SegmentDetails {
    public final int id;
    public final int width;
    public final int height;
    public final int[] pixels;

    public SegmentDetails(int id, int width, int height, int[] pixels) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }
}
