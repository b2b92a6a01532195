/*
 * Tags resolved episode URLs with a fixed prefix and strips it off again.
 */
package unnamed;

/**
 * Marked episode URLs: an episode a result resolved into (its URL carries MARK before the source
 * URL). normalize gives back the source URL.
 */
public final class Cipher2Helper {

    public static final String MARK = "resolved://";

    private Cipher2Helper() {
    }

    public static boolean isMarked(String url) {
        return url != null && url.startsWith(MARK);
    }

    public static String normalize(String url) {
        if (url == null) return "";
        return isMarked(url) ? url.substring(MARK.length()) : url;
    }
}
