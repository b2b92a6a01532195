/*
 * Implemented by the keyword-history screen, which receives counts and clicked keywords through
 * it.
 */
package unnamed;

// The screen that shows the keyword history: told how many keywords it holds after loading and
// after each removal.
public interface SearchRecordHost {

    void onRecordCount(int count);

    // A past keyword's click (ClickListener kind 18): it is searched again.
    void onRecordClick(String keyword);
}
