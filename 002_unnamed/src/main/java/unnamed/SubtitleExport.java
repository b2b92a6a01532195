/*
 * Pairs the id with the exported file; both fields are final and stored as given.
 */
package unnamed;

import java.io.File;

// A subtitle file the player screen exported, under the id other screens know it by.
public final class SubtitleExport {
    public final String id;
    public final File file;

    public SubtitleExport(String id, File file) {
        this.id = id;
        this.file = file;
    }
}
