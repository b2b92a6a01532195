/*
 * Lifecycle observer that clears a TranslationTrackController's view references when its owner is
 * destroyed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

// When the translation panel's view goes, its controller stops refreshing it and lets go of the panel, so the
// next list opens a new one.
public final class DetachObserver implements DefaultLifecycleObserver {
    public final TranslationTrackController controller;

    public DetachObserver(TranslationTrackController controller) {
        this.controller = controller;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TranslationTrackController c = controller;
        // The pending update runnable is removed before panel is set to null, because after that
        // no view is left to remove it from and it could still run.
        if (c.panel != null) c.panel.root.removeCallbacks(c.updateRunnable);
        c.panel = null;
        c.stopView = null;
        c.translationDialog = null;
        // The back stack is emptied too, so the next panel starts at its top level and not inside
        // an old one.
        c.backStack.clear();
    }
}
