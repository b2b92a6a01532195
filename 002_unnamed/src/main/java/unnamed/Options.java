/*
 * Holds a Format source, a Config, a title and four lists. items is the only input that is
 * converted, through MediaResult.from; the other four lists keep the references passed in.
 */
package unnamed;

import java.util.ArrayList;

public final class Options {
    public final Format source;
    public final MediaResult items;
    public final Config config;
    public final String title;
    public final ArrayList entries;
    public final ArrayList options;
    public final ArrayList ranges;
    public final ArrayList keys;

    public Options(Format source, ArrayList items, Config config, String title,
                   ArrayList entries, ArrayList options, ArrayList ranges, ArrayList keys) {
        this.source = source;
        this.items = MediaResult.from(items);
        this.config = config;
        this.title = title;
        this.entries = entries;
        this.options = options;
        this.ranges = ranges;
        this.keys = keys;
    }
}
