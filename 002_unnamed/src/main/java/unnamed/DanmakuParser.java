package unnamed;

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
}
