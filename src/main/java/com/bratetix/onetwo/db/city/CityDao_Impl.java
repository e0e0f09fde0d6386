/*
 * Implements CityDao on a RoomDatabase over table_city. Two adapters built in the constructor hold
 * the INSERT OR REPLACE and UPDATE OR REPLACE statements and copy a CityTable's six fields into
 * parameters; insert and update run them inside a transaction on the shared database. Each query
 * method acquires a pooled RoomSQLiteQuery, binds any argument, and reads the cursor. A finally
 * block then closes the cursor and releases the query. findAllCity and findAllCityByProvince fill
 * CityTable objects the same way and differ only in the WHERE clause, while isExist reads one
 * count from sqlite_master.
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

public class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  /**
   * Shared by every insert; createQuery supplies the SQL and bind supplies the values for each
   * call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCityTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCityTable;

  public CityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityTable = new EntityInsertionAdapter<CityTable>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an id of 0 insert as NULL, so a new CityTable with id 0 lets SQLite pick
        // the key when id is an integer primary key. An id of 5 is stored as 5 and replaces any
        // row already keyed 5.
        return "INSERT OR REPLACE INTO `table_city`(`id`,`province_id`,`province_name`,`name`,`code`,`cityid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityTable value) {
        // Indices match the column list: 1 id, 2 province_id, 3 province_name, 4 name, 5 code, 6
        // cityid.
        stmt.bindLong(1, value.id);
        // province_id is a primitive long, so it is always bound; an unset field stores 0, never
        // NULL.
        stmt.bindLong(2, value.province_id);
        // Null strings are bound as SQL NULL explicitly instead of being handed to bindString.
        if (value.province_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.province_name);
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
        if (value.cityid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cityid);
        }
      }
    };
    this.__updateAdapterOfCityTable = new EntityDeletionOrUpdateAdapter<CityTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE resolves a uniqueness clash caused by the new values by deleting the other
        // row before this one is updated.
        return "UPDATE OR REPLACE `table_city` SET `id` = ?,`province_id` = ?,`province_name` = ?,`name` = ?,`code` = ?,`cityid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityTable value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.province_id);
        if (value.province_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.province_name);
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
        if (value.cityid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cityid);
        }
        // Parameter 7 is the WHERE key and equals parameter 1, so the update never moves a row to
        // a different id.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public long insert(CityTable table) {
    // The transaction commits only if setTransactionSuccessful runs; an exception from the insert
    // skips it, and endTransaction rolls back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row, which is the chosen key when id was
      // 0.
      long _result = __insertionAdapterOfCityTable.insertAndReturnId(table);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CityTable table) {
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, but the result is dropped, so an update that
      // matches no row goes unnoticed.
      __updateAdapterOfCityTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int isExist() {
    final String _sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'";
    // Acquired from a shared pool; the finally block must release it after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields one row, and the fallback of 0 covers only an empty cursor.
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
  public List<CityTable> findAllCityByProvince(long provinceid) {
    final String _sql = "SELECT * FROM table_city WHERE province_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding the province id as parameter 1 keeps the value out of the SQL text and matches the
    // single slot requested in acquire.
    _statement.bindLong(_argIndex, provinceid);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is resolved once before the loop, and an absent column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("province_id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
      // Presized to the row count; no matching rows gives an empty list rather than null.
      final List<CityTable> _result = new ArrayList<CityTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityTable _item;
        _item = new CityTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.province_id = _cursor.getLong(_cursorIndexOfProvinceId);
        _item.province_name = _cursor.getString(_cursorIndexOfProvinceName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.cityid = _cursor.getString(_cursorIndexOfCityid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs on success and on failure, so the cursor and pooled query are
      // released either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CityTable> findAllCity() {
    // Same mapping as findAllCityByProvince but without a filter, so every row in table_city is
    // returned.
    final String _sql = "SELECT * FROM table_city";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("province_id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
      final List<CityTable> _result = new ArrayList<CityTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityTable _item;
        _item = new CityTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.province_id = _cursor.getLong(_cursorIndexOfProvinceId);
        _item.province_name = _cursor.getString(_cursorIndexOfProvinceName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.cityid = _cursor.getString(_cursorIndexOfCityid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
