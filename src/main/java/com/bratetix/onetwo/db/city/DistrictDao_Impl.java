/*
 * Implements DistrictDao on a RoomDatabase over table_district. The constructor creates an
 * insertion adapter and an update adapter, each holding its SQL and copying a DistrictTable's six
 * fields into parameters. insert and update call them inside a transaction on the shared database.
 * The query methods acquire a pooled RoomSQLiteQuery, bind an argument where needed, and read the
 * cursor. They then close the cursor and release the query in a finally block. findAllDistrict and
 * findAllDistrictByCity map rows to DistrictTable identically, while isExist reads a single count
 * from sqlite_master.
 */
package com.bratetix.onetwo.db.city;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DistrictDao_Impl implements DistrictDao {
  private final RoomDatabase __db;

  /**
   * One instance serves every insert, taking its SQL from createQuery and its values from bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDistrictTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDistrictTable;

  public DistrictDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDistrictTable = new EntityInsertionAdapter<DistrictTable>(__db) {
      @Override
      public String createQuery() {
        // nullif converts an id of 0 to NULL, so a new DistrictTable with id 0 lets SQLite assign
        // the key when id is an integer primary key. An id of 9 is written as 9 and replaces an
        // existing row with that key.
        return "INSERT OR REPLACE INTO `table_district`(`id`,`city_id`,`city_name`,`name`,`code`,`districtid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistrictTable value) {
        // Indices follow the column list: 1 id, 2 city_id, 3 city_name, 4 name, 5 code, 6
        // districtid. Reordering either side alone shifts values into the wrong columns.
        stmt.bindLong(1, value.id);
        // city_id is a primitive long and always bound, so an unset field is stored as 0 rather
        // than NULL.
        stmt.bindLong(2, value.city_id);
        // A null string is bound as SQL NULL explicitly instead of going to bindString.
        if (value.city_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.city_name);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.code);
        }
        if (value.districtid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.districtid);
        }
      }
    };
    this.__updateAdapterOfDistrictTable = new EntityDeletionOrUpdateAdapter<DistrictTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any other row whose uniqueness constraint the new values would break,
        // and then applies the update.
        return "UPDATE OR REPLACE `table_district` SET `id` = ?,`city_id` = ?,`city_name` = ?,`name` = ?,`code` = ?,`districtid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistrictTable value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.city_id);
        if (value.city_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.city_name);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.code);
        }
        if (value.districtid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.districtid);
        }
        // The seventh parameter is the WHERE key and repeats the id bound first, so the row keeps
        // its key. An id with no row updates nothing.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public long insert(DistrictTable table) {
    // Only a normal return reaches setTransactionSuccessful; if the insert throws, endTransaction
    // rolls the transaction back.
    __db.beginTransaction();
    try {
      // The result is the row id SQLite reports, which gives the chosen key when id was 0.
      long _result = __insertionAdapterOfDistrictTable.insertAndReturnId(table);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DistrictTable table) {
    __db.beginTransaction();
    try {
      // The number of rows changed, which handle returns, is ignored, so a missed match is silent.
      __updateAdapterOfDistrictTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int isExist() {
    final String _sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_district'";
    // The query object is borrowed from a pool and given back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always returns one row; the 0 branch only guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DistrictTable> findAllDistrictByCity(long cityid) {
    final String _sql = "SELECT * FROM table_district WHERE city_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The city id is bound as parameter 1, matching the single argument slot requested from
    // acquire.
    _statement.bindLong(_argIndex, cityid);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are resolved by name once, before the loop; getColumnIndexOrThrow fails
      // loudly if a column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfDistrictid = _cursor.getColumnIndexOrThrow("districtid");
      // Sized to the row count; a city with no districts gives an empty list, not null.
      final List<DistrictTable> _result = new ArrayList<DistrictTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DistrictTable _item;
        _item = new DistrictTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.city_id = _cursor.getLong(_cursorIndexOfCityId);
        _item.city_name = _cursor.getString(_cursorIndexOfCityName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.districtid = _cursor.getString(_cursorIndexOfDistrictid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit path, so the cursor is closed and the pooled query released even after
      // an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DistrictTable> findAllDistrict() {
    // Same row mapping as findAllDistrictByCity without the city filter, so every district is
    // returned.
    final String _sql = "SELECT * FROM table_district";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("city_id");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("city_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfDistrictid = _cursor.getColumnIndexOrThrow("districtid");
      final List<DistrictTable> _result = new ArrayList<DistrictTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DistrictTable _item;
        _item = new DistrictTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.city_id = _cursor.getLong(_cursorIndexOfCityId);
        _item.city_name = _cursor.getString(_cursorIndexOfCityName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.districtid = _cursor.getString(_cursorIndexOfDistrictid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
