/*
 * Bundle of the state Room has while it opens the database, plus the step that writes the schema's
 * identity hash into room_master_table through a raw SQLiteConnection. writeIdentity needs
 * delegate to be set first, since the hash comes from it.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Room's open-helper state that Holder's kind 9 callbacks read: the schema delegate, the
 * configuration, the registered callbacks and, once opened, the database.
 */
public class DbOpenHelper {
    public RoomOpenDelegate delegate;
    public DatabaseConfiguration configuration;
    public List<RoomDatabase.Callback> callbacks;
    public SupportSQLiteDatabase database;

    /**
     * Records the schema's identity in row 42 of room_master_table, which onOpen checks.
     */
    public void writeIdentity(SQLiteConnection connection) {
        // IF NOT EXISTS lets this run on a fresh database and on one that already has the table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one identity row, so a later hash
        // overwrites the old one instead of adding a row.
        try (SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)")) {
            // Needs delegate set first; with a null delegate this line throws a
            // NullPointerException.
            statement.bindText(1, delegate.getIdentityHash());
            // step runs the insert; the statement is closed by try-with-resources even if binding
            // or stepping throws.
            statement.step();
        }
    }
}
