/*
 * Validates a subtitle search's keyword and optional episode and joins them into the text sent to
 * a service.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A subtitle search: the keyword and, when given, an episode number ("3", "03", "E03", "S01E03").
 */
public final class SearchQuery {
    /**
     * Case-insensitive and matched against the whole input: an optional s with one or two digits,
     * an optional e or ep, then one to four digits. "ep12" and "s0103" pass; "12a" fails.
     */
    public static final Pattern EPISODE_PATTERN = Pattern.compile("(?i)(s\\d{1,2})?(ep?)?\\d{1,4}");

    public final String keyword;
    public final String episode;

    private SearchQuery(String keyword, String episode) {
        this.keyword = keyword;
        this.episode = episode;
    }

    // An episode that is not empty must match EPISODE_PATTERN, else IllegalArgumentException.
    public static SearchQuery create(String keyword, String episode) {
        // A null episode throws NullPointerException here; the keyword is not checked at all.
        if (!episode.isEmpty() && !EPISODE_PATTERN.matcher(episode).matches()) throw new IllegalArgumentException(episode);
        return new SearchQuery(keyword, episode);
    }

    // The text a service is asked for.
    public String text() {
        // Keyword "Show" with episode "E03" gives "Show E03"; an empty episode gives the keyword
        // alone.
        return episode.isEmpty() ? keyword : keyword + " " + episode;
    }
}
