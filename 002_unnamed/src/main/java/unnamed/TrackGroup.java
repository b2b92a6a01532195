/*
 * Holds a titled, timestamped group with item and tag lists exposed as unmodifiable views. Those
 * views still show later changes made to the lists passed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackGroup {
    public final String title;
    public final long timestamp;
    public final List items;
    public final List tags;

    public TrackGroup(String title, long timestamp, ArrayList items, List tags) {
        this.title = title;
        this.timestamp = timestamp;
        this.items = Collections.unmodifiableList(items);
        this.tags = Collections.unmodifiableList(tags);
    }
}
