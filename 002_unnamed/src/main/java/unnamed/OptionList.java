/*
 * Immutable bundle of one list's contents; the options list is held by reference, not copied, so
 * later changes to it by the caller show here too.
 */
package unnamed;

import java.util.List;

// One list of the translation panel: its options, its title and the status line shown under it (0: none).
public final class OptionList {
    public final List<OptionItem> options;
    public final int title;
    public final int statusRes;

    public OptionList(List<OptionItem> options, int title, int statusRes) {
        this.options = options;
        this.title = title;
        this.statusRes = statusRes;
    }
}
