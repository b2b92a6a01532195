package androidx.media3.exoplayer.libass;

import unnamed.ArrayFrozenList;
import unnamed.FrozenList;

final class LibassFrame {
    public final boolean changed;
    public final FrozenList images;

    public LibassFrame(int changed, LibassImage[] images) {
        ArrayFrozenList imageList;
        // Native code passes an int here, and any nonzero value counts as changed.
        this.changed = changed != 0;
        // A null array becomes the empty list, so images is never null.
        if (images == null) {
            int marker = FrozenList.INIT_MARKER;
            imageList = ArrayFrozenList.EMPTY;
        } else {
            imageList = FrozenList.copyOf(images);
        }
        this.images = imageList;
    }
}
