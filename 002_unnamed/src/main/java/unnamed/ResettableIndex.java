/*
 * IndexHolder built with 7 whose reset sets start and end to -1, printing as empty.
 */
package unnamed;

public final class ResettableIndex extends IndexHolder {

    public ResettableIndex() {
        super(7);
    }

    @Override
    public final void reset() {
        this.start = -1;
        this.end = -1;
    }

    @Override
    public final String toString() {
        return "";
    }
}
