/*
 * Routes the system back press inside two panels, chosen by kind. The owner enables and disables
 * the callback, and the target is cast to match the kind.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Kind 3: back in the script manager goes back a page instead of closing it: from the actions, the
 * add menu and a new command to the list, from the rename, status and command editor pages to the
 * script's actions. It is enabled while a change runs (back then does nothing) or off the list page.
 * Kind 4: back in the translation panel returns to the list before; it is enabled while there is one.
 */
public final class DismissListener extends OnBackPressedCallback {
    public final byte kind;
    public final Object target;

    public DismissListener(byte kind, Object target) {
        // Starts disabled, so back behaves normally until the owner enables the callback.
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 4) {
            ((TranslationTrackController) target).goBack();
            return;
        }
        MpvScriptPage page = (MpvScriptPage) target;
        if (page.viewModel.flag) return;
        // Pages 2, 4 and 5 with a script selected go to 1, and every other case goes to 0. For
        // example, page 4 with a script goes to 1, page 1 goes to 0, and page 5 with no script
        // selected goes to 0.
        boolean toActions = page.selectedScript != null && (page.page == 2 || page.page == 4 || page.page == 5);
        page.page = toActions ? 1 : 0;
        page.refresh(true);
    }
}
