/*
 * Single-method interface that maps a content Uri to an Android Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorProvider {
    Cursor query(Uri uri);
}
