/*
 * Base for objects that carry a script id string, fixed at construction.
 */
package unnamed;

// What a script button stands for, as LongClickDispatcher case 2 reads it: state is its script's id. MpvScript is one.
public abstract class ButtonState {

    public final String state;

    protected ButtonState(String state) {
        this.state = state;
    }
}
