/*
 * Wraps a render result as a boolean flag and an immutable image list.
 */
package androidx.media3.exoplayer.libass;

import com.google.common.collect.ImmutableList;

final class LibassFrame {
    public final boolean changed;
    public final ImmutableList<LibassImage> images;

    public LibassFrame(int changed, LibassImage[] images) {
        ImmutableList<LibassImage> imageList;
        // Any non-zero int counts as changed, and a null array becomes an empty list.
        this.changed = changed != 0;
        if (images == null) {
            imageList = ImmutableList.of();
        } else {
            imageList = ImmutableList.copyOf(images);
        }
        this.images = imageList;
    }
}
