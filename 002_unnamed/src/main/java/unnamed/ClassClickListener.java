/*
 * Records the option's index in the controller's current state and then runs the option's action.
 * The action therefore already sees the new index.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Class;

// An option of the translation panel (TranslationTrackController.showState): the list remembers which one was
// chosen, so back to it focuses it again, and the option runs. A type row's click (AdapterNotifier kind 11);
// nothing builds that kind, so it is compile-only.
public final class ClassClickListener implements View.OnClickListener {

    public final TranslationTrackController controller;
    public final OptionItem item;
    public final int index;

    /**
     * This constructor leaves controller and item null, so onClick returns at once for any
     * listener built through it.
     */
    public ClassClickListener(Object target, int position, Class type, byte kind) {
        this.controller = null;
        this.item = null;
        this.index = position;
    }

    public ClassClickListener(TranslationTrackController controller, OptionItem item, int index) {
        this.controller = controller;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (controller == null) return;
        // The index must be stored before the action runs, because the action may rebuild the list
        // from currentState.
        controller.currentState.index = index;
        item.action.run();
    }
}
