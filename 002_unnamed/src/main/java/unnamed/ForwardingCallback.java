/*
 * Callback5 that hands each result, with its request and error, to the owner's dispatch together
 * with the argument fixed at construction.
 */
package unnamed;

public final class ForwardingCallback implements Callback5 {
    public final ForwardingOwner owner;
    public final Object argument;

    public ForwardingCallback(ForwardingOwner forwardingOwner, Object object) {
        this.owner = forwardingOwner;
        this.argument = object;
    }

    @Override
    public final void onResult(Request2 request2, PlaybackError playbackError) {
        this.owner.dispatch((Object)this.argument, request2, playbackError);
    }
}
