/*
 * Holds two integer limits fixed at construction and five integer-keyed SparseArrays that all
 * start empty. The constructor leaves callbacks and owner null.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseRegistry {

    public final int primaryLimit;
    public final int secondaryLimit;

    public final SparseArray first;
    public final SparseArray second;
    public final SparseArray third;
    public final SparseArray fourth;
    public final SparseArray fifth;

    public Callbacks callbacks;
    public PlayerOwner owner;

    public SparseRegistry(int primaryLimit, int secondaryLimit) {
        this.primaryLimit = primaryLimit;
        this.secondaryLimit = secondaryLimit;

        this.first = new SparseArray();
        this.second = new SparseArray();
        this.third = new SparseArray();
        this.fourth = new SparseArray();
        this.fifth = new SparseArray();
    }
}
