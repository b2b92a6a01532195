/*
 * Room DAO for the Live table. It offers insert-or-replace, update, delete, a lookup by name, a
 * full read and a full wipe.
 */
package com.tornerix.android.tv.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tornerix.android.tv.bean.Live;

import java.util.List;

@Dao
public abstract class LiveDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(Live item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<Live> items);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Live item);

    @Delete
    public abstract void delete(Live item);

    /**
     * Lookup by the name column; null when no row has that name.
     */
    @Query("SELECT * FROM Live WHERE name = :name")
    public abstract Live find(String name);

    /**
     * Every row, with no order.
     */
    @Query("SELECT * FROM Live")
    public abstract List<Live> findAll();

    @Query("DELETE FROM Live")
    public abstract void deleteAll();
}
