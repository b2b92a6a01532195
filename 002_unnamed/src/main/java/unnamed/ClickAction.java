/*
 * Toggles the speed probe from one button: a pending probe is cancelled, otherwise a translation
 * is built and validated.
 */
package unnamed;

import android.view.View;

// Kind 1: the translation settings' test button starts or stops the speed probe.
public final class ClickAction implements View.OnClickListener {

    public final PlaybackController controller;
    public final byte kind;

    public ClickAction(PlaybackController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A non-null pending marks a running probe; otherwise the translation is built from
        // TranslationRegistry's preferences, the controller's delegate as an
        // AudioTranslationService and CredentialStore.
        if (controller.pending != null) controller.cancelProbe();
        else controller.validateTranslation(TranslationRegistry.build(TranslationRegistry.prefs(), (AudioTranslationService) controller.delegate, CredentialStore.get(), null), true);
    }
}
