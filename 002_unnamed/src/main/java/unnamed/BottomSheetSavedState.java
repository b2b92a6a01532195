/*
 * Carries a bottom sheet behavior's state, peek height and three flags across a view state save
 * and restore. One constructor snapshots a live BottomSheetBehavior over an empty superstate. The
 * other reads the values back from a Parcel, after the superclass part, in the order writeToParcel
 * wrote them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new SavedStateCreator((byte) 1);
    public final int peekHeight;
    public final int state;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Read order must match writeToParcel exactly: state, peek height, then fitToContents,
        // hideable and skipCollapsed.
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        // Booleans travel as ints, 1 for true and 0 for false; any other stored value reads as
        // false.
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public BottomSheetSavedState(BottomSheetBehavior bottomSheetBehavior) {
        // EMPTY_STATE means there is no parent view state to save with it.
        super(AbsSavedState.EMPTY_STATE);
        this.state = bottomSheetBehavior.x6k6;
        this.peekHeight = bottomSheetBehavior.xr1k;
        this.fitToContents = bottomSheetBehavior.xfcm;
        this.hideable = bottomSheetBehavior.xcdu;
        this.skipCollapsed = bottomSheetBehavior.x6ma;
    }
}
