/*
 * Implements CityAllDao on a RoomDatabase with SQL over table_city_all. The constructor builds an
 * insertion adapter and an update adapter that hold the SQL text and copy a CityAllTable's fields
 * into statement parameters. insert and update each wrap their adapter call in a transaction on
 * the shared database. findAllCity takes a pooled query, reads the cursor by column name into new
 * CityAllTable objects, and then closes the cursor and releases the query.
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

public class CityAllDao_Impl implements CityAllDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert: the statement text comes from createQuery and the parameter values
   * from bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCityAllTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCityAllTable;

  public CityAllDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityAllTable = new EntityInsertionAdapter<CityAllTable>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object with id 0 inserts NULL into id while one
        // with id 12 inserts 12. With an integer primary key, the NULL lets SQLite choose the key.
        return "INSERT OR REPLACE INTO `table_city_all`(`id`,`name`,`code`,`pinyin`,`cityid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityAllTable value) {
        // Parameter indices follow the column list in createQuery: 1 id, 2 name, 3 code, 4 pinyin,
        // 5 cityid. Changing one side alone writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        // A null string is bound as SQL NULL explicitly instead of being passed to bindString.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        if (value.pinyin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pinyin);
        }
        if (value.cityid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cityid);
        }
      }
    };
    this.__updateAdapterOfCityAllTable = new EntityDeletionOrUpdateAdapter<CityAllTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `table_city_all` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`cityid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityAllTable value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        if (value.pinyin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pinyin);
        }
        if (value.cityid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cityid);
        }
        // Parameter 6 fills the WHERE clause with the same id as parameter 1, so the row keeps its
        // key. If no row has that id, nothing changes and nothing is inserted.
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public long insert(CityAllTable table) {
    // setTransactionSuccessful is reached only when the insert returns normally, so an exception
    // makes endTransaction roll back instead of commit.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCityAllTable.insertAndReturnId(table);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CityAllTable table) {
    __db.beginTransaction();
    try {
      // The changed-row count that handle returns is discarded, so the caller cannot tell whether
      // any row matched.
      __updateAdapterOfCityAllTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CityAllTable> findAllCity() {
    final String _sql = "SELECT * FROM table_city_all";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, by name, before the loop; a missing column throws
      // instead of returning misplaced data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
      // The list is sized to the row count so it does not grow while filling. An empty table gives
      // an empty list, not null.
      final List<CityAllTable> _result = new ArrayList<CityAllTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityAllTable _item;
        _item = new CityAllTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.cityid = _cursor.getString(_cursorIndexOfCityid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the pooled query is returned on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }
}
