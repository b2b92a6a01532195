/*
 * Wraps a BoxPayload as a TypedBox whose getType always returns one fixed integer.
 */
package unnamed;

public final class TypedHolder2 implements TypedBox {
    public final BoxPayload source;

    public TypedHolder2(BoxPayload source) {
        this.source = source;
    }

    @Override
    public final int getType() {
        return 1718776947;
    }
}
