/*
 * Every array has one slot per tab, indexed 0 and 1. load refreshes only the address and leaves
 * the per-tab state alone.
 */
package unnamed;

import android.os.Parcelable;

import androidx.lifecycle.ViewModel;

// The content panel's state, kept across its openings in the player's view model store: the tab (0 subtitles,
// 1 danmaku), each tab's search text, whether it follows the current item, its saved list position, and the
// playing address (a change reloads the panel).
public final class Snapshot extends ViewModel {
    public int tab;
    /**
     * Both tabs start with empty text and active; positions stay null until a list state is saved.
     */
    public final String[] labels = {"", ""};
    public final boolean[] active = {true, true};
    public final Parcelable[] positions = new Parcelable[2];
    public String currentUrl;

    public void load(PlayerController controller) {
        // The recorded address is what the panel later compares against to spot a change.
        currentUrl = controller.getUrl();
    }
}
