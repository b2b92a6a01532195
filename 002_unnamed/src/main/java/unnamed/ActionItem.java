/*
 * Immutable pair of texts for one list row, fixed at construction.
 */
package unnamed;

// A row of the script manager: a title and a detail line (empty: none).
public final class ActionItem {
    public final String title;
    public final String detail;

    public ActionItem(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }
}
