/*
 * Plain state holder with no methods of its own: arrays for sample times, flags, sizes, offsets
 * and two boolean markers, plus counters, a current format, positions and status flags, all public
 * so other code can update them.
 */
package unnamed;

public final class TrackBuffer {
    public long[] timesUs;
    public int[] flags;
    public int[] sizes;
    public long[] offsets;
    public boolean[] keyframes;
    public boolean[] hasData;
    public int prepared;
    public int readIndex;
    public long timeOffsetUs;
    public SampleFormat currentFormat;
    public long bufferedPositionUs;
    public boolean pendingFormatUpdate;
    public long startPositionUs;
    public final ParsableBuffer holder;
    public long lastUpdateUs;
    public long lastSampleTimeUs;
    public PeriodData mediaPeriod;
    public boolean released;
    public boolean loading;
    public boolean ended;

    public TrackBuffer() {
        // Every array starts at length zero; holder is the only object created here.
        timesUs = new long[0];
        flags = new int[0];
        sizes = new int[0];
        offsets = new long[0];
        keyframes = new boolean[0];
        hasData = new boolean[0];
        holder = new ParsableBuffer();
    }
}
