/*
 * Room DAO for the Site table. It offers insert-or-replace, update, delete, a lookup by the quoted
 * key column, a full read and a full wipe.
 */
package com.tornerix.android.tv.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tornerix.android.tv.bean.Site;

import java.util.List;

@Dao
public abstract class SiteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(Site item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<Site> items);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Site item);

    @Delete
    public abstract void delete(Site item);

    /**
     * Null when no site has this key.
     */
    @Query("SELECT * FROM Site WHERE `key` = :key")
    public abstract Site find(String key);

    /**
     * Every stored site, with no order.
     */
    @Query("SELECT * FROM Site")
    public abstract List<Site> findAll();

    @Query("DELETE FROM Site")
    public abstract void deleteAll();
}
