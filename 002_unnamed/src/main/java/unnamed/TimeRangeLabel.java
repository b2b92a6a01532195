/*
 * Immutable value holding a start and end in milliseconds and a label, with field-by-field equals
 * and hashCode and a toString that lists every field.
 */
package unnamed;

import java.util.Objects;

public final class TimeRangeLabel extends ValueBase {

    /**
     * Printed by toString in the same order as the values array, so a range from 0 to 1000
     * labelled intro prints as TimeRangeLabel[xokj=0, xorj=1000, xtao=intro].
     */
    private static final String[] FIELD_NAMES = "xokj;xorj;xtao".split(";");

    public final long startMs;
    public final long endMs;
    public final String label;

    public TimeRangeLabel(long startMs, long endMs, String label) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also rejects null.
        if (!(obj instanceof TimeRangeLabel)) return false;
        TimeRangeLabel other = (TimeRangeLabel) obj;
        return startMs == other.startMs
                && endMs == other.endMs
                && Objects.equals(label, other.label);
    }

    @Override
    public final int hashCode() {
        // The startMs hash times 31 is combined with endMs by hashStep, and the label's hash is
        // added after. A null label adds 0.
        int hash = ValueBase.hashStep(Long.hashCode(startMs) * 31, 31, endMs);
        return Objects.hashCode(label) + hash;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{startMs, endMs, label};
        StringBuilder sb = new StringBuilder(TimeRangeLabel.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < FIELD_NAMES.length; i++) {
            sb.append(FIELD_NAMES[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != FIELD_NAMES.length - 1)
                sb.append(", ");
        }
        return sb.append("]").toString();
    }
}
