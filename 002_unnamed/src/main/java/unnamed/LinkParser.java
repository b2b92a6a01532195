/*
 * Classifies a URL by its scheme alone: only a scheme exactly equal to "ed2k" counts, compared
 * case-sensitively.
 */
package unnamed;

import com.github.ralmelia.utils.UriUtil;

// Link kinds that the Thunder module downloads.
public final class LinkParser {

    private LinkParser() {}

    // An ed2k link: TorrentLoader takes ed2k links (torrentUrlPattern) and checks magnet and
    // thunder links itself (guess).
    public static boolean isThunderLink(String url) {
        // With the literal first, a null scheme gives false instead of throwing.
        return "ed2k".equals(UriUtil.scheme(url));
    }
}
