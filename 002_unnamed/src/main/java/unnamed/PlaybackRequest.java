package unnamed;

import java.util.ArrayList;

public final class PlaybackRequest {
    public final ImmutableItems items;
    public final BoxPayload request;
    public final PlaybackProcessor target;
    public final String name;
    public final ArrayList extras;
    public final ArrayList keys;
    public final ArrayList values;
    public final ArrayList entries;

    public PlaybackRequest(BoxPayload boxPayload, ArrayList arrayList, PlaybackProcessor playbackProcessor, String string, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5) {
        this.request = boxPayload;
        // Only the first list passes through ImmutableItems. The last argument goes to extras,
        // after keys, values and entries.
        ImmutableItems immutableItems = ImmutableItems.from(arrayList);
        this.items = immutableItems;
        this.target = playbackProcessor;
        this.name = string;
        this.keys = arrayList2;
        this.values = arrayList3;
        this.entries = arrayList4;
        this.extras = arrayList5;
    }
}
