/*
 * Maps an id to its exported file in one static HashMap shared by the whole process. remove takes
 * the entry out under LOCK, then deletes the file outside it.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

// Exported subtitle files by id; written under LOCK.
public final class SubtitleCache {
    public static final Object LOCK = new Object();
    public static final Map<String, File> files = new HashMap<>();

    public static void remove(String id) {
        File file;
        synchronized (LOCK) {
            file = files.remove(id);
        }
        if (file != null) file.delete();
    }
}
