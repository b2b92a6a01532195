/*
 * Static helpers for the player's side panels: adding a clickable option row, moving focus after
 * layout, and running a task only while a fragment is attached.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;

// Option rows of the player's side panels, and a dialog's binding step (a Task2 kind) run while the dialog is added.
public final class CategoryRegistry {

    private CategoryRegistry() {
    }

    // Adds a row with the label that runs the listener when clicked, and returns it.
    public static View addItem(ViewGroup container, CharSequence label, View.OnClickListener listener) {
        // Inflates with attachToRoot set to false so the container's layout params apply, then
        // adds the row explicitly. The layout's root must be a MaterialTextView, or the cast
        // throws.
        MaterialTextView item = (MaterialTextView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_panel_option, container, false);
        item.setText(label);
        item.setOnClickListener(listener);
        container.addView(item);
        return item;
    }

    // Moves the focus to the view once it is laid out.
    public static void focusView(View view) {
        // Posting puts the request on the view's message queue, so the focus request runs after
        // the pending layout pass.
        view.post(view::requestFocus);
    }

    public static void execute(Fragment owner, Runnable task) {
        // When the fragment is not added, the task is skipped without any notice.
        if (owner.isAdded()) task.run();
    }
}
