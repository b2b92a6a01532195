/*
 * Case-insensitive substring test behind the search filters.
 */
package unnamed;

import java.util.Locale;

// Keyword matching of the search filters.
public final class SearchHelper {

    // The text holds the keyword, case and surrounding spaces ignored.
    public boolean matches(String keyword, String text) {
        if (keyword == null || text == null) return false;
        // Only the keyword is trimmed. A keyword of spaces becomes empty, so it matches any
        // non-null text.
        return text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }
}
