/*
 * Room DAO for Keep rows. It inserts or replaces, looks one row up by key, lists all rows newest
 * first, and can clear the table.
 */
package com.tornerix.android.tv.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tornerix.android.tv.bean.Keep;

import java.util.List;

@Dao
public abstract class KeepDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(Keep item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<Keep> items);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Keep item);

    @Delete
    public abstract void delete(Keep item);

    /**
     * key is quoted as an SQL keyword; the result is null when no row has it.
     */
    @Query("SELECT * FROM Keep WHERE `key` = :key")
    public abstract Keep find(String key);

    /**
     * Newest createTime first; unlike the other DAOs this full read has an order and is named
     * getAll.
     */
    @Query("SELECT * FROM Keep ORDER BY createTime DESC")
    public abstract List<Keep> getAll();

    @Query("DELETE FROM Keep")
    public abstract void deleteAll();
}
