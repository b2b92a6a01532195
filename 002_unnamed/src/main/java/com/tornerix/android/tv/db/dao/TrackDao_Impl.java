/*
 * Maps Track objects to and from the SQLite table `Track` through Room. The constructor prepares
 * four statement adapters that bind the same eight columns in the same order; they differ only in
 * how they resolve conflicts. Every method runs its work through DBUtil.performBlocking on the
 * shared __db. Writes run in a transaction that is not read-only, while find runs read-only
 * without one. The two insertOrUpdate overloads run the superclass logic inside such a
 * transaction, and find rebuilds each Track from a result row.
 */
package com.tornerix.android.tv.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.tornerix.android.tv.bean.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDao_Impl extends TrackDao {
  // The database every method runs against, passed to DBUtil.performBlocking on each call.
  private final RoomDatabase __db;

  // Insert adapter that skips conflicting rows, used only by insert(List).
  private final EntityInsertAdapter<Track> __insertAdapter;

  // Insert adapter that replaces conflicting rows, used only by insert(Track).
  private final EntityInsertAdapter<Track> __insertAdapterOfTrack;

  // Update adapter with OR REPLACE, used by update(Track).
  private final EntityDeleteOrUpdateAdapter<Track> __updateAdapterOfTrack;

  // Update adapter with OR ABORT, used by update(List).
  private final EntityDeleteOrUpdateAdapter<Track> __updateAdapterOfTrack_1;

  public TrackDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<Track>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an unset id of 0 is never stored literally.
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing.
        return "INSERT OR IGNORE INTO `Track` (`id`,`type`,`group`,`track`,`key`,`name`,`selected`,`adaptive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Track entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getType());
        statement.bindLong(3, entity.getGroup());
        statement.bindLong(4, entity.getTrack());
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getKey());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        // Booleans are stored as 1 or 0; find reads any nonzero value back as true.
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isAdaptive() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
      }
    };
    this.__insertAdapterOfTrack = new EntityInsertAdapter<Track>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns and binding as the ignoring adapter, but OR REPLACE deletes any row that
        // conflicts before the new one is inserted.
        return "INSERT OR REPLACE INTO `Track` (`id`,`type`,`group`,`track`,`key`,`name`,`selected`,`adaptive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Track entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getType());
        statement.bindLong(3, entity.getGroup());
        statement.bindLong(4, entity.getTrack());
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getKey());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isAdaptive() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
      }
    };
    this.__updateAdapterOfTrack = new EntityDeleteOrUpdateAdapter<Track>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears both in SET and as the ninth parameter in WHERE, so the matched row keeps
        // its id. OR REPLACE removes another row that would break a uniqueness constraint.
        return "UPDATE OR REPLACE `Track` SET `id` = ?,`type` = ?,`group` = ?,`track` = ?,`key` = ?,`name` = ?,`selected` = ?,`adaptive` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Track entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getType());
        statement.bindLong(3, entity.getGroup());
        statement.bindLong(4, entity.getTrack());
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getKey());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isAdaptive() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // Binds the WHERE id, so only the row with the entity's current id is changed.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__updateAdapterOfTrack_1 = new EntityDeleteOrUpdateAdapter<Track>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT stops with an error on a constraint conflict instead of removing the other row.
        return "UPDATE OR ABORT `Track` SET `id` = ?,`type` = ?,`group` = ?,`track` = ?,`key` = ?,`name` = ?,`selected` = ?,`adaptive` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Track entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getType());
        statement.bindLong(3, entity.getGroup());
        statement.bindLong(4, entity.getTrack());
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getKey());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isAdaptive() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public List<Long> insert(final List<Track> tracks) {
    // Returns one id per track, in list order. It uses the OR IGNORE adapter, so a conflicting
    // track is skipped and keeps the existing row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapter.insertAndReturnIdsList(_connection, tracks);
    });
  }

  @Override
  public Long insert(final Track tracks) {
    // Unlike the list overload, this uses the OR REPLACE adapter, so a conflicting existing row is
    // replaced rather than kept.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTrack.insertAndReturnId(_connection, tracks);
    });
  }

  @Override
  public void update(final Track track) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Single update resolves conflicts with OR REPLACE, while the list overload below uses OR
      // ABORT.
      __updateAdapterOfTrack.handle(_connection, track);
      return null;
    });
  }

  @Override
  public void update(final List<Track> track) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All tracks are updated in one transaction, so an aborting conflict throws out of
      // performBlocking and the batch is not committed.
      __updateAdapterOfTrack_1.handleMultiple(_connection, track);
      return null;
    });
  }

  @Override
  public void insertOrUpdate(final Track track) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The superclass body runs inside the write transaction opened here, so any writes it makes
      // commit or fail together.
      super.insertOrUpdate(track);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void insertOrUpdate(final List<Track> tracks) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.insertOrUpdate(tracks);
      return Unit.INSTANCE;
    });
  }

  @Override
  public List<Track> find(final String key) {
    // Compares with `=`, so a null key binds NULL and matches no row, because NULL = NULL is not
    // true in SQL; find(null) returns an empty list.
    final String _sql = "SELECT * FROM Track WHERE `key` = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        // Column positions are looked up by name once, before stepping, and this throws if the
        // result lacks a column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        final int _columnIndexOfTrack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "track");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selected");
        final int _columnIndexOfAdaptive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adaptive");
        final List<Track> _result = new ArrayList<Track>();
        // Each step advances one row; the loop ends when step returns false, giving an empty list
        // when nothing matches.
        while (_stmt.step()) {
          final Track _item;
          final int _tmpType;
          // Integer columns are read as long and narrowed to int, so a stored value outside the
          // int range would wrap.
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          // Type and name go through the constructor; the remaining fields are filled by setters
          // afterward.
          _item = new Track(_tmpType,_tmpName);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final int _tmpGroup;
          _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
          _item.setGroup(_tmpGroup);
          final int _tmpTrack;
          _tmpTrack = (int) (_stmt.getLong(_columnIndexOfTrack));
          _item.setTrack(_tmpTrack);
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          _item.setKey(_tmpKey);
          final boolean _tmpSelected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSelected));
          _tmpSelected = _tmp != 0;
          _item.setSelected(_tmpSelected);
          final boolean _tmpAdaptive;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfAdaptive));
          _tmpAdaptive = _tmp_1 != 0;
          _item.setAdaptive(_tmpAdaptive);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final String key) {
    // As in find, a null key matches no row here, so delete(null) removes nothing.
    final String _sql = "DELETE FROM Track WHERE `key` = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        // One step runs the DELETE; the number of removed rows is not reported.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every mapped column is an int, boolean or String and needs no type converter.
    return Collections.emptyList();
  }
}
