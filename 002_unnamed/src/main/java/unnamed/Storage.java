/*
 * Returns the folder whether or not it could be created.
 */
package unnamed;

import java.io.File;

// Folders under the app's storage roots.
public final class Storage {

    private Storage() {
    }

    // The folder name under parent, made when missing.
    public static File subDir(File parent, String name) {
        File dir = new File(parent, name);
        // mkdirs also creates any missing parents; its result is ignored, so if creation fails the
        // returned File names a folder that does not exist.
        if (!dir.isDirectory()) dir.mkdirs();
        return dir;
    }
}
