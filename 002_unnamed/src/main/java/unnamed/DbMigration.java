/*
 * Room Migration that carries, beside its start and end schema versions, a small code that chooses
 * which SQL the migration runs.
 */
package unnamed;

import androidx.room.migration.Migration;

/**
 * One of the app's six schema migrations; version is the merged kind (0-5) whose SQL Holder.migrate2 runs.
 */
public class DbMigration extends Migration {
    public final byte version;

    public DbMigration(int startVersion, int endVersion, byte version) {
        super(startVersion, endVersion);
        this.version = version;
    }
}
