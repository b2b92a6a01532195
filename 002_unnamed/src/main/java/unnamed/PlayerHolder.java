package unnamed;

// The live player's part of the screen: its root (around the player view) and its controls.
public final class PlayerHolder {

    public final Object root;
    public final Object controls;

    public PlayerHolder(Object root, Object controls) {
        this.root = root;
        this.controls = controls;
    }
}
