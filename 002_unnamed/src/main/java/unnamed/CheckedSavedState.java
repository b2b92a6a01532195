/*
 * Carries one checked flag alongside a view's base saved state, written as a single byte after the
 * superclass data and read back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckedSavedState extends View.BaseSavedState {

    public final boolean checked;

    public
    CheckedSavedState(
            Parcelable superState,
            boolean checked) {
        super(superState);
        this.checked = checked;
    }

    public
    CheckedSavedState(
            Parcel source) {
        super(source);
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        checked = source.readByte() != 0;
    }

    @Override
    public
    void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<CheckedSavedState> CREATOR =
            new ParcelCreator((byte) 15);
}
