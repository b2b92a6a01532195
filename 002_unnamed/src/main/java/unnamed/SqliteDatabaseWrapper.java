/*
 * Closeable wrapper around an Android SQLiteDatabase in which each instance method passes straight
 * through to the database, with no added state or locking. The class also provides a shared empty
 * String array and two static values built lazily by LazyValueFactory with types 2 and 3.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SqliteDatabaseWrapper implements Closeable {
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final Lazy primaryLazy;
    public static final Lazy secondaryLazy;
    public final SQLiteDatabase database;

    static {
        // Values are created on first use; concurrent initialisations may race, the first result wins.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        primaryLazy = LazyKt.lazy(mode, new LazyValueFactory((byte) 2));
        secondaryLazy = LazyKt.lazy(mode, new LazyValueFactory((byte) 3));
    }

    public SqliteDatabaseWrapper(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    @Override
    public final void close() {
        this.database.close();
    }

    public final boolean isOpen() {
        return this.database.isOpen();
    }

    public final void execSql(String str) {
        this.database.execSQL(str);
    }

    /**
     * Calls to begin and end must be paired on the same thread; SQLiteDatabase allows transactions
     * to nest, and inTransAction reports whether one is open.
     */
    public final void beginTransAction() {
        this.database.beginTransaction();
    }

    public final void endTransAction() {
        this.database.endTransaction();
    }

    public final boolean inTransAction() {
        return this.database.inTransaction();
    }
}
