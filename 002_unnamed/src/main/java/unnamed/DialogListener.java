/*
 * One class serving as both the fragment result listener and the search listener of
 * SubtitleSearchDialog, with kind telling which result it handles. target must be a
 * SubtitleSearchDialog, or the casts throw.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

// SubtitleSearchDialog's results and paging (target: the dialog). 0: the services changed, so they are
// reloaded; 1: a source was picked ("source", none for all), then the services are reloaded; 2: the next
// page is asked of the services that have one, none left ends the paging.
public final class DialogListener implements FragmentResultListener, SearchListener {
    public final Object target;
    public final byte kind;

    public DialogListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String key, Bundle result) {
        SubtitleSearchDialog dialog = (SubtitleSearchDialog) target;
        if (kind == 1) {
            String name = result.getString("source");
            // Sample.valueOf throws IllegalArgumentException for a name that is not one of its
            // constants; a missing source clears the filter.
            dialog.source = name == null ? null : Sample.valueOf(name);
        }
        // Every result, whatever its kind, ends in a reload of the services.
        dialog.loadServices();
    }

    @Override
    public boolean onQueryTextSubmit(String page) {
        SubtitleSearchDialog dialog = (SubtitleSearchDialog) target;
        // Returns false when there is no binding, no query or no results yet, telling the caller
        // the submit was not handled.
        if (dialog.binding == null || dialog.query == null || dialog.results.isEmpty()) return false;
        // Returns true after the next search starts, so the caller treats the submit as handled.
        dialog.startSearch();
        return true;
    }
}
