/*
 * Parcelable saved state that adds a selected index and an enabled flag to the base state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateParcel extends SavedStateBase {
   public static final Parcelable.Creator<SavedStateParcel> CREATOR = new SavedStateCreator((byte) 12);
   public boolean enabled;
   public int selectedIndex;

   public SavedStateParcel(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      // Must read in the same order writeToParcel writes: base state, then the index, then the
      // flag stored as an int where any nonzero value means true.
      this.selectedIndex = parcel.readInt();
      this.enabled = parcel.readInt() != 0;
   }

   /**
    * Built from a live state, so selectedIndex starts at 0 and enabled at false until they are
    * set.
    */
   public SavedStateParcel(Parcelable superState) {
      super(superState);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.selectedIndex);
      parcel.writeInt(this.enabled ? 1 : 0);
   }
}
