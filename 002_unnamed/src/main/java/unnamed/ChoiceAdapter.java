/*
 * Holds a choice popup's dialog, its item array and the index of the chosen item.
 */
package unnamed;

// The rows of a choice popup (ButtonClickListener kind 0); nothing builds that kind, so it is compile-only.
public final class ChoiceAdapter {

    public ChoiceDialog dialog;
    public int selected;
    public Object[] items;
}
