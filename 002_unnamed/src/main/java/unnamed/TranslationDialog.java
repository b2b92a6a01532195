/*
 * Dialog fragment that inflates the translation panel layout and then hands itself to its
 * controller, which fills the views. The controller field must be set before the view is created.
 * The content view and the view lifecycle owner are exposed so the controller can find views and
 * scope its observers to them. Every closing path dismisses with state loss allowed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

// The player's side panel that shows the translation panel's lists (TranslationTrackController.pushOptions):
// full height at the side on a TV, at the bottom otherwise. The controller fills it once its view exists.
public abstract class TranslationDialog extends BaseDialogFragment implements ItemCallback {

    /**
     * A plain field that is not saved with the fragment's state, so it is null after the system
     * recreates the panel.
     */
    public TranslationTrackController controller;

    @Override
    protected final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return TranslationPanelBinding.inflate(inflater, container);
    }

    @Override
    protected final void initView() {
        // A panel recreated without its controller has nothing to show.
        if (controller == null) dismissAllowingStateLoss();
        else controller.showDialog(this);
    }

    public final View getContentView() {
        return getView();
    }

    /**
     * Returns the view's lifecycle, not the fragment's: observers tied to it stop when the view is
     * destroyed, even if the fragment lives on.
     */
    public final LifecycleOwner getScope() {
        return getViewLifecycleOwner();
    }

    // Back to the player's track dialog, which stays open under the panel.
    public final void refreshTracks() {
        // Allowing state loss lets this run after the host has saved its state without throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onDone() {
        dismissAllowingStateLoss();
    }
}
