/*
 * Callback used to page through more results.
 */
package unnamed;

// Asked for the next page of results; false when there is none to ask for.
public interface SearchListener {

    /**
     * The page number arrives as text.
     */
    boolean onQueryTextSubmit(String page);
}
