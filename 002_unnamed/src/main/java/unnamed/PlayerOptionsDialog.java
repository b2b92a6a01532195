/*
 * A dialog fragment made through a static factory.
 */
package unnamed;

/**
 * Named by PlayerSettingClickListener, which only shows it; what the dialog holds is not known, and
 * no settings row opens it yet.
 */
public final class PlayerOptionsDialog extends BaseDialogFragment {

    // The options of the player (VideoControlClickListener kind 20).
    public static PlayerOptionsDialog create(PlayerController controller) {
        // The controller is not handed to the dialog; every call returns a fresh instance.
        return new PlayerOptionsDialog();
    }
}
