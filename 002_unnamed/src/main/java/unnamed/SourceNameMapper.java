/*
 * A raw Function: apply casts its argument to Sample and target to SubtitleSearchDialog, then
 * resolves the sample's name resource through the dialog. kind is stored but not checked, so every
 * instance behaves this way.
 */
package unnamed;

import java.util.function.Function;

// Kind 11: a failed subtitle service's name, for SubtitleSearchDialog's status line (target: the dialog).
public final class SourceNameMapper implements Function {
    public final byte kind;
    public final Object target;

    public SourceNameMapper(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        return ((SubtitleSearchDialog) target).getString(((Sample) obj).nameResId);
    }
}
