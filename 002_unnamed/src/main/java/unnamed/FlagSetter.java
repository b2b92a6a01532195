/*
 * A function that, each time it is applied, ignores its argument, writes its fixed value into
 * target.flag and returns null.
 */
package unnamed;

public final class FlagSetter implements xs8w {

    public final StateHolder target;
    public final boolean value;

    public FlagSetter(StateHolder target, boolean value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object apply(Object arg) {
        target.flag = value;
        return null;
    }
}
