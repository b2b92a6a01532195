/*
 * Holds one item's position, gap direction, per-span gap values and a gap flag, and writes them
 * into a Parcel in a fixed order; CREATOR supplies the matching reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
        public static final Parcelable.Creator<FullSpanItem> CREATOR = new ParcelCreator((byte) 12);
        public int mPosition;
        public int mGapDir;
        public int[] mGapPerSpan;
        public boolean mHasUnwantedGapAfter;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "FullSpanItem{"
                    + "mPosition=" + mPosition
                    + ", mGapDir=" + mGapDir
                    + ", mHasUnwantedGapAfter=" + mHasUnwantedGapAfter
                    + ", mGapPerSpan=" + Arrays.toString(mGapPerSpan)
                    + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mPosition);
            dest.writeInt(mGapDir);
            dest.writeInt(mHasUnwantedGapAfter ? 1 : 0);
            // A null array and an empty array both become a single 0 count, so a reader cannot
            // tell them apart; otherwise the count comes first and is followed by the array, which
            // writeIntArray also prefixes with its own length.
            if (mGapPerSpan != null && mGapPerSpan.length > 0) {
                dest.writeInt(mGapPerSpan.length);
                dest.writeIntArray(mGapPerSpan);
            } else {
                dest.writeInt(0);
            }
        }
    }
