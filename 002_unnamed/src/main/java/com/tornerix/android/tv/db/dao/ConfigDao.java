/*
 * Room DAO for the Config table. It covers insert, update and delete, lookups by id, by url and
 * type, and by type with the newest first, and a full wipe.
 */
package com.tornerix.android.tv.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tornerix.android.tv.bean.Config;

import java.util.List;

@Dao
public abstract class ConfigDao {

    /**
     * REPLACE removes a row that clashes on a key before inserting, so re-saving a config
     * overwrites it; the return value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(Config item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<Config> items);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Config item);

    @Delete
    public abstract void delete(Config item);

    /**
     * Newest first by the time column, so index 0 is the config of that type used most recently.
     */
    @Query("SELECT * FROM Config WHERE type = :type ORDER BY time DESC")
    public abstract List<Config> findByType(int type);

    /**
     * Same order as findByType but only the first row; null when no config has that type.
     */
    @Query("SELECT * FROM Config WHERE type = :type ORDER BY time DESC LIMIT 1")
    public abstract Config findOne(int type);

    @Query("SELECT * FROM Config WHERE id = :id")
    public abstract Config find(int id);

    /**
     * The url alone does not pick a row: the same url can appear once per type.
     */
    @Query("SELECT * FROM Config WHERE url = :url AND type = :type")
    public abstract Config find(String url, int type);

    @Query("SELECT * FROM Config")
    public abstract List<Config> findAll();

    /**
     * Empties the table in one statement, leaving the other tables untouched.
     */
    @Query("DELETE FROM Config")
    public abstract void deleteAll();
}
