/*
 * Casts each accepted value to ResultValue and passes it to the owner's write with the stored
 * BoxPayload and 0L. Both kind values take the same path.
 */
package unnamed;

public final class ResultConsumer implements Consumer2 {
    public final byte kind;
    public final BoxPayload format;
    public final ResultSink owner;

    public ResultConsumer(ResultSink owner, BoxPayload boxPayload, byte b) {
        this.kind = b;
        this.owner = owner;
        this.format = boxPayload;
    }

    @Override
    public final void accept(Object o) {
        ResultValue value = (ResultValue) o;
        switch (kind) {
            case 0:
                owner.write(format, value, 0L);
                return;
            default:
                owner.write(format, value, 0L);
                return;
        }
    }
}
