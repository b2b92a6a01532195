/*
 * Keeps only the one object that is the target dialog's source; the test compares references, so
 * an equal but distinct object is rejected.
 */
package unnamed;

import java.util.function.Predicate;

// Kind 21: the subtitle service that SubtitleSearchDialog's source names (target: the dialog).
public final class ItemFilter implements Predicate {
    public final byte kind;
    public final Object target;

    public ItemFilter(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        // The cast requires target to be a SubtitleSearchDialog, or test throws
        // ClassCastException.
        return obj == ((SubtitleSearchDialog) target).source;
    }
}
