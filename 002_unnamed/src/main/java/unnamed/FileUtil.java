/*
 * Holds a shared US-ASCII charset and empties a directory tree depth-first, warning when a
 * directory cannot be listed or an entry cannot be deleted.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class FileUtil {
    public static final Charset ASCII = Charset.forName("US-ASCII");

    static {
        Charset.forName("UTF-8");
    }

    public static void deleteRecursively(File file) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            FileWarningLogger.warn(file, "not a readable directory: ");
            return;
        }
        for (File file2 : listFiles) {
            if (file2.isDirectory()) {
                deleteRecursively(file2);
            }
            // Subdirectories are emptied before their own delete; a failed delete stops this
            // level, and the top directory itself is never deleted.
            if (!file2.delete()) {
                FileWarningLogger.warn(file2, "failed to delete file: ");
                return;
            }
        }
    }
}
