/*
 * Holds one MediaItem, fixed at construction.
 */
package unnamed;

import androidx.media3.common.MediaItem;

// One entry of Holder kind 5's list: the media item it wraps.
public final class SortEntry {
    public final MediaItem item;

    public SortEntry(MediaItem item) {
        this.item = item;
    }
}
