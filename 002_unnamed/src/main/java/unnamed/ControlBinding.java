/*
 * Pairs two views held as untyped Objects, set once; callers cast them to the types they need.
 */
package unnamed;

// A menu or control include: its container and, where it has one, its row of actions.
public final class ControlBinding {

    public final Object container;
    public final Object actionLayout;

    public ControlBinding(Object container, Object actionLayout) {
        this.container = container;
        this.actionLayout = actionLayout;
    }
}
