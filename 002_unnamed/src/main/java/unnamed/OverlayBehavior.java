/*
 * Binds a back-press callback to a DialogFragment's dialog: attach registers it on the dialog's
 * back dispatcher with the fragment's view lifecycle owner, so it is dropped when that view is
 * destroyed, and detach removes it sooner. While enabled and registered, a back press runs the
 * stored callback instead of the default dismissal.
 */
package unnamed;

import android.app.Dialog;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.DialogFragment;

// The back key of an overlay panel (OverlayFragment): while attached it runs the callback (guess: the
// original's attach point is not shown). detach() takes it off the dialog's back dispatcher.
public final class OverlayBehavior extends OnBackPressedCallback {

    public final DialogFragment fragment;
    public final Runnable callback;

    public OverlayBehavior(DialogFragment fragment, Runnable callback, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
        this.callback = callback;
    }

    // Attached for the life of the panel's view.
    public final void attach() {
        Dialog dialog = fragment.getDialog();
        // Only a ComponentDialog has a back dispatcher; with any other dialog or none, attach does
        // nothing, and getViewLifecycleOwner requires the fragment's view to exist.
        if (dialog instanceof ComponentDialog)
            ((ComponentDialog) dialog).getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(), this);
    }

    public final void detach() {
        remove();
    }

    @Override
    public void handleOnBackPressed() {
        callback.run();
    }
}
