/*
 * The entry point alone decides the cast: run takes target as a PosterGridFragment and gives it a
 * new DecoderPresenter, while onChanged takes it as an MpvScriptPage. target must therefore match
 * the method that is called.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Kind 11: the script manager hears that a change has finished. The selected script is read again
 * from the store; when it is gone, or an editor page was open, the page goes back to the list.
 * Kind 7 (run): the decoder-mode dialog's rows are bound (its presenter).
 */
public final class Task2 implements Observer<Boolean>, Runnable {
    public final byte kind;
    public final Object target;

    public Task2(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        PosterGridFragment dialog = (PosterGridFragment) target;
        dialog.presenter = new DecoderPresenter(dialog);
    }

    @Override
    public void onChanged(Boolean locked) {
        MpvScriptPage page = (MpvScriptPage) target;
        // A page whose view is gone is left as it is.
        if (page.binding == null) return;
        MpvScript selected = page.selectedScript;
        page.selectedScript = null;
        // Matching is by id against a fresh load, so the page ends up holding the store's current
        // object rather than the old one; with no match it stays null.
        if (selected != null) for (MpvScript script : (List<MpvScript>) page.loadItems(page.automatic)) if (script.id.equals(selected.id)) page.selectedScript = script;
        // Example: on page 2 the page returns to 0 even when the script is still present, while
        // page 1 with a found script stays.
        if (page.selectedScript == null || page.page == 2 || page.page == 4) page.page = 0;
        page.refresh(false);
    }
}
