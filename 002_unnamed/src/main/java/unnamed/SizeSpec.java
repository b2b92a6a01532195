/*
 * Holds a count, offset, stride and index array. The array is stored as passed, not copied, so
 * later changes by the caller show through.
 */
package unnamed;

public final class SizeSpec {
    public final int count;
    public final int offset;
    public final int stride;
    public final int[] indices;

    public SizeSpec(int count,int offset,int stride, int[] indices){
        this.count = count;
        this.offset = offset;
        this.stride = stride;
        this.indices = indices;
    }
}
