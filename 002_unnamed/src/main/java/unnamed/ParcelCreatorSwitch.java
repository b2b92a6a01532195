/*
 * Acts as a single Parcelable.Creator for many parcelable types, chosen by the integer passed to
 * the constructor. newArray and createFromParcel switch on the same code, so a code must name the
 * same class in both methods, and every code outside 0 to 28 falls through to
 * ParcelableVolumeInfo. Some cases hand the whole parcel to a constructor of the target type.
 * Others build the object themselves and read its fields one after another, where the read order
 * has to match the order the matching writer used, because a Parcel stores values by position with
 * no field names.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.Objects;

public final class ParcelCreatorSwitch implements Parcelable.Creator {
    /**
     * Fixed for the instance's lifetime; for example, an instance made with 9 always creates
     * ParcelableCounter objects and arrays.
     */
    public final int type;

    public ParcelCreatorSwitch(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Same code-to-class mapping as in createFromParcel below, so arrays and elements agree
        // for any given instance.
        switch (this.type) {
            case 0:
                return new ParcelableHolder[i];
            case 1:
                return new ParcelableToggleState[i];
            case 2:
                return new ParcelableChapter[i];
            case 3:
                return new ParcelableTrack[i];
            case 4:
                return new ParcelableSliderState[i];
            case 5:
                return new ParcelableSpan[i];
            case 6:
                return new ParcelableRecord[i];
            case 7:
                return new ParcelableRecordList[i];
            case 8:
                return new LayoutParamsState[i];
            case 9:
                return new ParcelableCounter[i];
            case 10:
                return new ParcelableLabel[i];
            case 11:
                return new ParcelableCollection[i];
            case 12:
                return new ParcelableRange[i];
            case 13:
                return new IntentSenderRequest[i];
            case 14:
                return new ParcelableFlags[i];
            case 15:
                return new ParcelableTextState[i];
            case 16:
                return new ParcelableValue[i];
            case 17:
                return new ParcelableEntry[i];
            case 18:
                return new MediaBrowserCompat$MediaItem[i];
            case 19:
                return new MediaDescriptionArray[i];
            case 20:
                return new MediaDescriptionCompat[i];
            case 21:
                return new ParcelableMediaState[i];
            case 22:
                return new MediaMetadataCompat[i];
            case 23:
                return new ParcelableSessionState[i];
            case 24:
                return new MediaSessionCompat$QueueItem[i];
            case 25:
                return new ParcelableSessionToken[i];
            case 26:
                return new MediaSessionCompat$Token[i];
            case 27:
                return new ParcelableIndexed[i];
            case 28:
                return new ParcelImpl[i];
            // The default branch also catches negative codes and any code above 28.
            default:
                return new ParcelableVolumeInfo[i];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Starts true and is cleared only when the flag byte read below is 0.
        boolean z = true;
        switch (this.type) {
            case 0:
                return new ParcelableHolder(parcel);
            case 1:
                ParcelableToggleState parcelableToggleState = new ParcelableToggleState(parcel);
                // This read happens after the constructor has consumed its share of the parcel, so
                // the checked flag must follow that data; any nonzero byte counts as true.
                if (parcel.readByte() == 0) {
                    z = false;
                }
                parcelableToggleState.checked = z;
                return parcelableToggleState;
            case 2:
                return new ParcelableChapter(parcel);
            case 3:
                return new ParcelableTrack(parcel);
            case 4:
                ParcelableSliderState parcelableSliderState = new ParcelableSliderState(parcel);
                parcelableSliderState.valueFrom = parcel.readFloat();
                parcelableSliderState.valueTo = parcel.readFloat();
                parcelableSliderState.values = new ArrayList();
                // The list is created fresh and then filled from the parcel, with Float's class
                // loader used to unmarshal the elements.
                parcel.readList(parcelableSliderState.values, Float.class.getClassLoader());
                parcelableSliderState.stepSize = parcel.readFloat();
                // Only the first element of the boolean array is used, so the writer must have
                // written at least one entry or the indexing throws.
                parcelableSliderState.hasFocus = parcel.createBooleanArray()[0];
                return parcelableSliderState;
            case 5:
                return new ParcelableSpan(parcel);
            case 6:
                return new ParcelableRecord(parcel);
            case 7:
                return new ParcelableRecordList(parcel);
            case 8:
                // The defaults set here are all overwritten by the reads that follow. Values such
                // as flexGrow and maxWidth are given starting values anyway, while minWidth is
                // not, and is filled only by its read below.
                LayoutParamsState layoutParamsState = new LayoutParamsState(-2, -2);
                layoutParamsState.flexGrow = 0.0F;
                layoutParamsState.flexShrink = 1.0F;
                layoutParamsState.alignSelf = -1;
                layoutParamsState.flexBasisPercent = -1.0F;
                layoutParamsState.maxWidth = 16777215;
                layoutParamsState.maxHeight = 16777215;
                // From here, seventeen values are read in a fixed order ending with height and
                // width, which replace the -2 values passed to the constructor.
                layoutParamsState.flexGrow = parcel.readFloat();
                layoutParamsState.flexShrink = parcel.readFloat();
                layoutParamsState.alignSelf = parcel.readInt();
                layoutParamsState.flexBasisPercent = parcel.readFloat();
                layoutParamsState.minWidth = parcel.readInt();
                layoutParamsState.minHeight = parcel.readInt();
                layoutParamsState.maxWidth = parcel.readInt();
                layoutParamsState.maxHeight = parcel.readInt();
                // Stored as a byte; any nonzero value means true.
                layoutParamsState.wrapBefore = parcel.readByte() != 0;
                layoutParamsState.bottomMargin = parcel.readInt();
                layoutParamsState.leftMargin = parcel.readInt();
                layoutParamsState.rightMargin = parcel.readInt();
                layoutParamsState.topMargin = parcel.readInt();
                layoutParamsState.height = parcel.readInt();
                layoutParamsState.width = parcel.readInt();
                return layoutParamsState;
            case 9:
                // Built with no arguments; the anchor position is read before the anchor offset.
                ParcelableCounter parcelableCounter = new ParcelableCounter();
                parcelableCounter.anchorPosition = parcel.readInt();
                parcelableCounter.anchorOffset = parcel.readInt();
                return parcelableCounter;
            case 10:
                ParcelableLabel parcelableLabel = new ParcelableLabel();
                parcelableLabel.who = parcel.readString();
                parcelableLabel.requestCode = parcel.readInt();
                return parcelableLabel;
            case 11:
                ParcelableCollection parcelableCollection = new ParcelableCollection();
                // The initial values for these three fields are replaced by the reads further
                // down, so they matter only if one of those reads is removed.
                parcelableCollection.primaryNavActiveWho = null;
                parcelableCollection.backStackStateKeys = new ArrayList();
                parcelableCollection.backStackStates = new ArrayList();
                parcelableCollection.active = parcel.createStringArrayList();
                parcelableCollection.added = parcel.createStringArrayList();
                // The back stack entries and, further down, the saved states and launched entries
                // are unmarshalled through their own types' CREATOR objects.
                parcelableCollection.backStack = (ParcelableChapter[]) parcel.createTypedArray(ParcelableChapter.CREATOR);
                parcelableCollection.backStackIndex = parcel.readInt();
                parcelableCollection.primaryNavActiveWho = parcel.readString();
                parcelableCollection.backStackStateKeys = parcel.createStringArrayList();
                parcelableCollection.backStackStates = parcel.createTypedArrayList(ParcelableTrack.CREATOR);
                parcelableCollection.launchedFragments = parcel.createTypedArrayList(ParcelableLabel.CREATOR);
                return parcelableCollection;
            case 12:
                return new ParcelableRange(parcel);
            case 13:
                // Java evaluates arguments from left to right, so the parcel is read as
                // IntentSender, then Intent, then the two ints, in the order the constructor takes
                // them.
                return new IntentSenderRequest((IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader()), (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 14:
                ParcelableFlags parcelableFlags = new ParcelableFlags();
                parcelableFlags.anchorPosition = parcel.readInt();
                parcelableFlags.anchorOffset = parcel.readInt();
                // Stored as an int where only 1 means true; any other value reads as false.
                parcelableFlags.anchorLayoutFromEnd = parcel.readInt() == 1;
                return parcelableFlags;
            case 15:
                ParcelableTextState parcelableTextState = new ParcelableTextState(parcel);
                parcelableTextState.animationName = parcel.readString();
                parcelableTextState.progress = parcel.readFloat();
                // Stored as an int where only 1 means true.
                parcelableTextState.isAnimating = parcel.readInt() == 1;
                parcelableTextState.imageAssetsFolder = parcel.readString();
                parcelableTextState.repeatMode = parcel.readInt();
                parcelableTextState.repeatCount = parcel.readInt();
                return parcelableTextState;
            case 16:
                ParcelableValue parcelableValue = new ParcelableValue(parcel);
                // readValue can return null, so value may be a null Integer.
                parcelableValue.value = (Integer) parcel.readValue(ParcelableValue.class.getClassLoader());
                return parcelableValue;
            case 17:
                return new ParcelableEntry(parcel);
            case 18:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 19:
                // The framework MediaDescription is read first and then converted by
                // fromMediaDescription.
                return MediaDescriptionArray.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 20:
                MediaDescription createFromParcel = MediaDescription.CREATOR.createFromParcel(parcel);
                // A null framework description produces a null result instead of an empty compat
                // object.
                if (createFromParcel == null) {
                    return null;
                }
                String mediaId = createFromParcel.getMediaId();
                CharSequence title = createFromParcel.getTitle();
                CharSequence subtitle = createFromParcel.getSubtitle();
                CharSequence description = createFromParcel.getDescription();
                Bitmap iconBitmap = createFromParcel.getIconBitmap();
                Uri iconUri = createFromParcel.getIconUri();
                Bundle unwrapExtras = MediaUtils.unwrapExtras(createFromParcel.getExtras());
                // The extras are copied so the key removals below act on this copy only.
                Bundle bundle = unwrapExtras != null ? new Bundle(unwrapExtras) : null;
                Uri uri = bundle != null ? (Uri) bundle.getParcelable("android.support.v4.media.description.MEDIA_URI") : null;
                if (uri != null) {
                    // When the only entries are the URI and the null-bundle flag, the extras
                    // existed just to carry the URI, so no bundle is kept; otherwise both helper
                    // keys are removed and the rest of the extras are kept.
                    if (bundle.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && bundle.size() == 2) {
                        bundle = null;
                    } else {
                        bundle.remove("android.support.v4.media.description.MEDIA_URI");
                        bundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // Falls back to the description's own media URI when the extras did not carry one.
                if (uri == null) {
                    uri = createFromParcel.getMediaUri();
                }
                MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, bundle, uri);
                mediaDescriptionCompat.o = createFromParcel;
                return mediaDescriptionCompat;
            case 21:
                return new ParcelableMediaState(parcel);
            case 22:
                return new MediaMetadataCompat(parcel);
            case 23:
                return new ParcelableSessionState(parcel);
            case 24:
                return new MediaSessionCompat$QueueItem(parcel);
            case 25:
                // requireNonNull makes a null token in the parcel throw NullPointerException; a
                // null loader passed to readParcelable means the default class loader is used.
                return new ParcelableSessionToken(Objects.requireNonNull((MediaSession.Token) parcel.readParcelable(null)), null);
            case 26:
                // Unlike case 25, the token read here is passed on without a null check.
                return new MediaSessionCompat$Token(parcel.readParcelable(null));
            case 27:
                ParcelableIndexed parcelableIndexed = new ParcelableIndexed(parcel);
                // The index follows whatever the constructor read from the parcel.
                parcelableIndexed.index = parcel.readInt();
                return parcelableIndexed;
            case 28:
                return new ParcelImpl(parcel);
            default:
                // Five ints are read in sequence; the order of these assignments is the order in
                // which they appear in the parcel.
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.c = parcel.readInt();
                parcelableVolumeInfo.i = parcel.readInt();
                parcelableVolumeInfo.j = parcel.readInt();
                parcelableVolumeInfo.k = parcel.readInt();
                parcelableVolumeInfo.h = parcel.readInt();
                return parcelableVolumeInfo;
        }
    }
}
