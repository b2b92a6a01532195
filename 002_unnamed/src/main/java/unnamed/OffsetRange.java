/*
 * Holds a start and an end character offset plus an OffsetSet of line-start offsets, which
 * toString uses to render each end as an OffsetInfo of offset, line and column. The OffsetSet
 * values must be ascending, as Arrays.binarySearch requires. The public constructor rejects
 * negative offsets through ErrorReporter2.fail, while the no-argument constructor builds the -1/-1
 * unset range. Equality and hashing use the two offsets alone, so ranges over different OffsetSets
 * can compare equal.
 */
package unnamed;

import java.util.Arrays;

public final class OffsetRange {

    public static final OffsetSet EMPTY_SET = new OffsetSet((byte) 0);
    public static final int[] EMPTY_INTS = new int[0];
    public static final OffsetInfo UNSET_POSITION = new OffsetInfo(-1, -1, -1);
    public static final OffsetRange UNSET_RANGE = new OffsetRange();
    public final OffsetSet offsets;
    public final int startOffset;
    public final int endOffset;

    public OffsetRange(OffsetSet offsets, int i, int j) {
        this.offsets = offsets;
        if (i >= 0 && j >= 0) {
            this.startOffset = i;
            this.endOffset = j;
        } else {
            String msg = "Range positions must be non-negative";
            ErrorReporter2.fail(msg);
            // If fail ever returns, throw null raises a NullPointerException, so a range with a
            // negative offset is never built.
            throw null;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            if (OffsetRange.class == cls) {
                OffsetRange other = (OffsetRange) obj;
                return startOffset == other.startOffset && endOffset == other.endOffset;
            }
        }
        return false;
    }

    public final int hashCode() {
        int i = startOffset;
        // Example: start 3 and end 7 hash to 3*31+7 = 100.
        int result = i * 31;
        return result + endOffset;
    }

    public final String toString() {
        final StringBuilder sb = StringPool.builder();
        OffsetSet offsetSet = offsets;
        int i = startOffset;
        final OffsetInfo startOffsetInfo;
        final OffsetInfo endOffsetInfo;

        if (i != -1) {
            int line;
            int column;

            if (i < 0) {
                line = -1;
                column = -1;
            } else {
                int startOffset = i;
                int length = offsetSet.size;
                int result = Arrays.binarySearch(offsetSet.values, 0, length, startOffset);
                int lineIndex = result;

                // A miss returns -(insertion point)-1, so -result-2 is the index of the last
                // stored start below the offset, and a hit keeps the matching index. With values
                // {0,10,25} and offset 12, the search returns -3, which gives index 1.
                if (result < 0) {
                    lineIndex = -lineIndex - 2;
                }
                line = lineIndex + 2;

                int offset = i;
                int length2 = offsetSet.size;
                int result2 = Arrays.binarySearch(offsetSet.values, 0, length2, offset);
                int lineIndex2 = result2;

                if (result2 < 0) {
                    lineIndex2 = -lineIndex2 - 2;
                }
                int lineStart = lineIndex2;

                // Before any stored start, the column counts from offset 0. Otherwise it is the
                // offset minus that line's start plus one, so offset 12 with start 10 gives column
                // 3.
                if (lineStart == -1) {
                    column = i + 1;
                } else {
                    int lineStart2 = offsetSet.values[lineStart];
                    column = i - lineStart2 + 1;
                }
            }
            startOffsetInfo = new OffsetInfo(i, line, column);
        } else {
            // An unset -1 start reuses the shared UNSET_POSITION instead of searching.
            startOffsetInfo = UNSET_POSITION;
        }
        StringBuilder append = sb.append(startOffsetInfo).append('-');
        int j = endOffset;

        if (j == -1) {
            endOffsetInfo = UNSET_POSITION;
        } else {
            int i2;
            int i3;

            if (j < 0) {
                i2 = -1;
                i3 = -1;
            } else {
                // The end offset goes through the same search and column arithmetic as the start.
                int endOffset = j;
                int length3 = offsetSet.size;
                int result3 = Arrays.binarySearch(offsetSet.values, 0, length3, endOffset);
                int lineIndex3 = result3;

                if (result3 < 0) {
                    lineIndex3 = -lineIndex3 - 2;
                }
                i2 = lineIndex3 + 2;

                int endOffset2 = j;
                int length4 = offsetSet.size;
                int result4 = Arrays.binarySearch(offsetSet.values, 0, length4, endOffset2);
                int lineIndex4 = result4;

                if (result4 < 0) {
                    lineIndex4 = -lineIndex4 - 2;
                }
                int lineStart3 = lineIndex4;

                if (lineStart3 == -1) {
                    i3 = j + 1;
                } else {
                    int lineStart4 = offsetSet.values[lineStart3];
                    i3 = j - lineStart4 + 1;
                }
            }
            endOffsetInfo = new OffsetInfo(j, i2, i3);
        }
        // The text is the start info, a dash, then the end info, built on the StringPool.builder
        // instance and returned through StringPool.finish.
        return StringPool.finish(append.append(endOffsetInfo));
    }

    /**
     * Both offsets are -1 here, bypassing the non-negative check, and toString prints each one as
     * UNSET_POSITION.
     */
    public OffsetRange() {
        offsets = EMPTY_SET;
        startOffset = -1;
        endOffset = -1;
    }

}
