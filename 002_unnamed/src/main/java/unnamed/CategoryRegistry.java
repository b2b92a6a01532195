package unnamed;

import androidx.fragment.app.Fragment;

// Runs a dialog's binding step (a Task2 kind) while the dialog is added to its screen.
public final class CategoryRegistry {

    private CategoryRegistry() {
    }

    public static void execute(Fragment owner, Runnable task) {
        if (owner.isAdded()) task.run();
    }
}
