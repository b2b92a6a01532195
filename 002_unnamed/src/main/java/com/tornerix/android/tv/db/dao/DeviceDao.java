/*
 * Room DAO for the Device table: insert or replace, update, delete, and a read of every stored
 * device.
 */
package com.tornerix.android.tv.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tornerix.android.tv.bean.Device;

import java.util.List;

@Dao
public abstract class DeviceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(Device item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<Device> items);

    /**
     * Writes over the stored device that has the item's primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Device item);

    @Delete
    public abstract void delete(Device item);

    /**
     * No filter and no order, so the list comes back in whatever order SQLite yields.
     */
    @Query("SELECT * FROM Device")
    public abstract List<Device> findAll();
}
