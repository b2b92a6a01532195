/*
 * Static helpers that turn Uris from pickers or other apps into file names, local paths and
 * shareable content Uris. getPath relies on getName, which for content Uris asks the provider
 * through displayName; the copy lands in Path.cache, and the raw Uri string comes back when the
 * copy fails. fileToUri goes the other way, through a FileProvider whose authority is the package
 * name plus .provider.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import androidx.core.content.FileProvider;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.github.ralmelia.Runtime;
import com.github.ralmelia.utils.Path;

// Helpers for files the user picks or another app hands over.
public final class DanmakuParser {

    private DanmakuParser() {}

    // The display name of a content URI, or fallback when the provider gives none.
    public static String displayName(Uri uri, String fallback) {
        // The cursor is closed by try-with-resources; a null cursor from query is allowed, since a
        // null resource is simply not closed.
        try (Cursor cursor = Runtime.context().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        } catch (RuntimeException e) {
            // Provider failures such as a denied read are RuntimeExceptions, so they are logged
            // and treated as no name, and the fallback is returned.
            e.printStackTrace();
        }
        return fallback;
    }

    // A picked uri's file name: a content uri's display name, else the last path segment, else fallback.
    public static String getName(Uri uri, String fallback) {
        if ("content".equals(uri.getScheme())) return displayName(uri, fallback);
        return uri.getLastPathSegment() != null ? uri.getLastPathSegment() : fallback;
    }

    // A picked or handed-over uri as a config's url (Settings.read reads it; ActionConsumer kinds 1 and 9): a file
    // uri gives its path, a content uri is copied into the cache folder under its name (the uri itself when it can't
    // be read), any other uri (http) stays as it is.
    public static String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme())) return uri.toString();
        // Wrapping the name in File and taking getName strips any directory parts the provider
        // reports, so a name like a/b.json becomes b.json and the copy cannot leave the cache
        // folder.
        String name = new File(getName(uri, "list")).getName();
        // An empty name, . or .. would point at the cache folder itself or its parent, so these
        // fall back to list; for example a display name of .. is stored as cache/list.
        File file = new File(Path.cache(), name.isEmpty() || ".".equals(name) || "..".equals(name) ? "list" : name);
        try {
            Path.writeAtomically(file, Path.open(uri, uri.toString()));
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            // A failed copy or a denied read still returns the Uri as a string, so the caller
            // always gets some url to try.
            return uri.toString();
        }
    }

    // A file this app shares with another app (the FileProvider of UpdateTask).
    public static Uri fileToUri(File file) {
        // The authority is built from the package name at call time; getUriForFile throws
        // IllegalArgumentException when the file is outside the paths the provider shares.
        return FileProvider.getUriForFile(Runtime.context(), Runtime.context().getPackageName() + ".provider", file);
    }
}
