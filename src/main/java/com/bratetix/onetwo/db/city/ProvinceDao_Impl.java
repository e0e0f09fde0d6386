/*
 * Stores and reads province rows in table_province through one RoomDatabase handle. The
 * constructor builds an insertion adapter and an update adapter whose SQL text and bind methods
 * map the five ProvinceTable fields to statement positions. insert and update each run one adapter
 * call inside its own transaction. findAllProvince runs a plain query and copies every cursor row
 * into a new ProvinceTable.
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

public class ProvinceDao_Impl implements ProvinceDao {
  /**
   * Shared by both adapters and the query, so every transaction and cursor here comes from this
   * handle.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProvinceTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProvinceTable;

  public ProvinceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvinceTable = new EntityInsertionAdapter<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when id is 0, which lets SQLite pick a fresh key if id is the
        // integer primary key; OR REPLACE makes a clash on a unique key delete the stored row and
        // keep the new one.
        return "INSERT OR REPLACE INTO `table_province`(`id`,`name`,`code`,`pinyin`,`provinceid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvinceTable value) {
        // Positions follow the column list in the INSERT text, and null strings are bound as SQL
        // NULL rather than passed to bindString.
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
        if (value.provinceid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.provinceid);
        }
      }
    };
    this.__updateAdapterOfProvinceTable = new EntityDeletionOrUpdateAdapter<ProvinceTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a clash on a unique column delete the clashing row instead of aborting
        // the update.
        return "UPDATE OR REPLACE `table_province` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`provinceid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvinceTable value) {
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
        if (value.provinceid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.provinceid);
        }
        // Position 6 fills the WHERE clause with the same id as position 1, so the row keeps its
        // key, and an id that is not stored changes nothing.
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public long insert(ProvinceTable province) {
    // The transaction commits only if setTransactionSuccessful is reached; if the insert throws,
    // endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfProvinceTable.insertAndReturnId(province);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ProvinceTable province) {
    __db.beginTransaction();
    try {
      // The changed-row count from handle is dropped, so an update for an id that is not stored
      // ends quietly.
      __updateAdapterOfProvinceTable.handle(province);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProvinceTable> findAllProvince() {
    final String _sql = "SELECT * FROM table_province";
    // The query object comes from a shared pool with no argument slots and is released in finally
    // once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once, and a missing column throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfProvinceid = _cursor.getColumnIndexOrThrow("provinceid");
      // An empty table gives an empty list, never null.
      final List<ProvinceTable> _result = new ArrayList<ProvinceTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProvinceTable _item;
        _item = new ProvinceTable();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.provinceid = _cursor.getString(_cursorIndexOfProvinceid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
