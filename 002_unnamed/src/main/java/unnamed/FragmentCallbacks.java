/*
 * Attaches a one-shot observer to the view's lifecycle, not the fragment's own, so the task is
 * tied to the current view.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

// Runs a task once the fragment's view has started (its dialog shown, the player's controller reachable).
public final class FragmentCallbacks {

    public static void register(Fragment fragment, Runnable task) {
        // getViewLifecycleOwner throws when the fragment has no view, so call this between
        // onCreateView and onDestroyView. A lifecycle that has already started replays onStart at
        // once, so the task then runs immediately.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                // The observer is removed before running, so later restarts of the same view never
                // repeat the task, even if the task throws.
                owner.getLifecycle().removeObserver(this);
                task.run();
            }
        });
    }
}
