package unnamed;

import java.io.File;
import androidx.core.content.FileProvider;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.github.ralmelia.Runtime;

// Helpers for files the user picks (only the members the torrent loader calls so far).
public final class DanmakuParser {

    private DanmakuParser() {}

    // The display name of a content URI, or fallback when the provider gives none.
    public static String displayName(Uri uri, String fallback) {
        try (Cursor cursor = Runtime.context().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return fallback;
    }

    // A picked uri's file name: a content uri's display name, else the last path segment, else fallback.
    public static String getName(Uri uri, String fallback) {
        if ("content".equals(uri.getScheme())) return displayName(uri, fallback);
        return uri.getLastPathSegment() != null ? uri.getLastPathSegment() : fallback;
    }

    // A file this app shares with another app (the FileProvider of UpdateTask).
    public static Uri fileToUri(File file) {
        return FileProvider.getUriForFile(Runtime.context(), Runtime.context().getPackageName() + ".provider", file);
    }
}
