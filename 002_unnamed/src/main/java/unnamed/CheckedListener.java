/*
 * Clears the key field's error whenever the switch changes, in either direction.
 */
package unnamed;

import android.widget.CompoundButton;

// Kind 3: a change of SubtitleServiceDialog's enabled switch clears the key's error (target: the dialog).
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object target;

    public CheckedListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a SubtitleServiceDialog. The new checked state itself is not read.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ((SubtitleServiceDialog) target).binding.serviceKeyInput.setError(null);
    }
}
