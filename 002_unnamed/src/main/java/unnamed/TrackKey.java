/*
 * Value key for a text track made of a label plus selected and primary flags, compared by content
 * rather than identity.
 */
package unnamed;

import android.text.TextUtils;

public final class TrackKey {
    public final String label;
    public final boolean primary;
    public final boolean selected;

    public TrackKey(String label, boolean selected, boolean primary) {
        this.label = label;
        this.selected = selected;
        this.primary = primary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && obj.getClass() == TrackKey.class) {
            TrackKey trackKey = (TrackKey) obj;
            // TextUtils.equals treats two null labels as equal.
            if (TextUtils.equals(this.label, trackKey.label) && this.selected == trackKey.selected && this.primary == trackKey.primary) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 and 1237 for true and false, the constants Boolean.hashCode uses, so equal
        // keys always hash alike.
        return ((StringPadder.combineHash(31, 31, this.label) + (this.selected ? 1231 : 1237)) * 31) + (this.primary ? 1231 : 1237);
    }
}
