package unnamed;

import java.math.BigInteger;

/**
 * Holds a start, end and optional step as BigIntegers, with value equality.
 */
public final class BigRange implements ParameterSet {
    public BigInteger end;
    public BigInteger start;
    public BigInteger step;

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof BigRange)) {
            return false;
        }

        BigRange range = (BigRange) object;
        // step may be null and then matches only another null step; start and end are compared
        // directly.
        if (step != null
            ? !step.equals(range.step)
            : range.step != null) return false;
        return range.start.equals(start) && range.end.equals(end);
    }

    @Override
    public final int hashCode() {
        // XOR of the parts agrees with equals; swapping start and end leaves the hash unchanged.
        return 0 ^ end.hashCode() ^ start.hashCode()
                ^ (step == null ? 0 : step.hashCode());
    }
}
