/*
 * Room DAO for History rows. Lookups go by the key column or by cid, the id of the config a row
 * belongs to. Deletes work on one item, on all rows of a cid, or on the whole table.
 */
package com.tornerix.android.tv.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tornerix.android.tv.bean.History;

import java.util.List;

@Dao
public abstract class HistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(History item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<History> items);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(History item);

    @Delete
    public abstract void delete(History item);

    /**
     * key is quoted because it is an SQL keyword.
     */
    @Query("SELECT * FROM History WHERE `key` = :key")
    public abstract History find(String key);

    /**
     * Newest createTime first; a cid with no rows gives an empty list.
     */
    @Query("SELECT * FROM History WHERE cid = :cid ORDER BY createTime DESC")
    public abstract List<History> findByCid(int cid);

    @Query("SELECT * FROM History")
    public abstract List<History> findAll();

    /**
     * An overload of delete by argument type: an int removes every row of that cid, while a
     * History removes just that row.
     */
    @Query("DELETE FROM History WHERE cid = :cid")
    public abstract void delete(int cid);

    @Query("DELETE FROM History")
    public abstract void deleteAll();
}
