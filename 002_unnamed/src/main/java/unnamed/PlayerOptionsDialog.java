package unnamed;

/**
 * Named by PlayerSettingClickListener, which only shows it; what the dialog holds is not known, and
 * no settings row opens it yet.
 */
public final class PlayerOptionsDialog extends BaseDialogFragment {
}
