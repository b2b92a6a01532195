/*
 * Runnable that forwards a stored Payload and two ints to Dispatcher.dispatch when it runs. The
 * mode only chooses the final boolean argument.
 */
package unnamed;

public final class DelayedCall implements Runnable {
    public final Dispatcher target;
    public final Payload argument;
    public final int firstArg;
    public final int secondArg;
    public final int mode;

    public DelayedCall(Dispatcher target, Payload argument, int firstArg, int secondArg, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 both pass true; any other mode passes false.
        switch (this.mode) {
            case 0:
                this.target.dispatch(this.argument, this.firstArg, this.secondArg, true);
                break;

            case 1:
                this.target.dispatch(this.argument, this.firstArg, this.secondArg, true);
                break;

            default:
                this.target.dispatch(this.argument, this.firstArg, this.secondArg, false);
                break;
        }
    }
}
