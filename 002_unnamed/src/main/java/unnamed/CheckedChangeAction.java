/*
 * Saves a translation service's switch to preferences as soon as it is toggled.
 */
package unnamed;

import android.widget.CompoundButton;

import com.github.ralmelia.utils.Prefers;

// Kind 0: the translation service's switch is saved ("<NAME>_enabled").
public final class CheckedChangeAction implements CompoundButton.OnCheckedChangeListener {

    public final byte kind;
    public final PlaybackController controller;

    public CheckedChangeAction(byte kind, PlaybackController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // controller.delegate must be an AudioTranslationService, or the cast throws. The value is
        // saved as the string true or false, for example OPENAI_enabled set to false.
        Prefers.put(((AudioTranslationService) controller.delegate).name() + "_enabled", Boolean.toString(checked));
    }
}
