/*
 * Stores and reads Conversation rows in table_conversation through a RoomDatabase. The constructor
 * builds three statement adapters once: insert-or-replace, delete by id, and update-or-replace.
 * Each write method wraps one adapter call in its own transaction. The two queries map result
 * columns back onto Conversation fields by column name. One returns at most one row for a
 * remoteid, and the other returns every row.
 */
package com.bratetix.onetwo.db.message;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method uses the RoomDatabase passed to the constructor, so the adapters and queries all
 * run against the same connection and transaction state.
 */
public class ConversationDao_Impl implements ConversationDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfConversation;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfConversation;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfConversation;

  public ConversationDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the value when id is the
        // integer primary key. For example, an unsaved Conversation with id 0 gets a fresh rowid,
        // while id 42 replaces any existing row that conflicts with it.
        return "INSERT OR REPLACE INTO `table_conversation`(`id`,`remoteid`,`remotename`,`remoteavatar`,`unreadcount`,`time`,`type`,`text`,`file`,`latlng`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Placeholder positions 1 to 10 follow the column order in the INSERT. A null string field
        // is bound as SQL NULL; primitive fields are always bound.
        stmt.bindLong(1, value.id);
        if (value.remoteid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remoteid);
        }
        if (value.remotename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotename);
        }
        if (value.remoteavatar == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remoteavatar);
        }
        // The int fields unreadcount and type are widened to long for bindLong.
        stmt.bindLong(5, value.unreadcount);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        if (value.text == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.text);
        }
        if (value.file == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.file);
        }
        if (value.latlng == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.latlng);
        }
      }
    };
    this.deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to delete; all other fields of the passed Conversation
        // are ignored.
        return "DELETE FROM `table_conversation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an update that breaks a unique constraint removes the conflicting row
        // instead of failing.
        return "UPDATE OR REPLACE `table_conversation` SET `id` = ?,`remoteid` = ?,`remotename` = ?,`remoteavatar` = ?,`unreadcount` = ?,`time` = ?,`type` = ?,`text` = ?,`file` = ?,`latlng` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        stmt.bindLong(1, value.id);
        if (value.remoteid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remoteid);
        }
        if (value.remotename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotename);
        }
        if (value.remoteavatar == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remoteavatar);
        }
        stmt.bindLong(5, value.unreadcount);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        if (value.text == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.text);
        }
        if (value.file == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.file);
        }
        if (value.latlng == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.latlng);
        }
        // The WHERE key is bound from the same value.id as position 1, so this statement can never
        // move a row to a new id. If no row has that id, nothing changes.
        stmt.bindLong(11, value.id);
      }
    };
  }

  /**
   * Returns the rowid that insertAndReturnId reports. Marking the transaction successful only
   * after the insert means an exception skips that step, and endTransaction then rolls back.
   */
  @Override
  public long insert(Conversation conversation) {
    long _result;
    db.beginTransaction();
    try {
      _result = insertionAdapterOfConversation.insertAndReturnId(conversation);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return _result;
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this conversation's id.
   */
  @Override
  public int delete(Conversation conversation) {
    int _total = 0;
    db.beginTransaction();
    try {
      _total += deletionAdapterOfConversation.handle(conversation);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return _total;
  }

  /**
   * Same transaction pattern as insert. The affected-row count returned by handle is discarded, so
   * a missing row goes unnoticed.
   */
  @Override
  public void update(Conversation conversation) {
    db.beginTransaction();
    try {
      updateAdapterOfConversation.handle(conversation);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Conversation findConversation(String Remoteid) {
    // There is no ORDER BY, so if several rows share a remoteid, which one LIMIT 1 returns is not
    // defined.
    final String _sql = "SELECT * FROM table_conversation WHERE remoteid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null Remoteid binds NULL, and in SQL "remoteid = NULL" matches no row, so the method
    // returns null.
    if (Remoteid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Remoteid);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final Conversation _result;
      // An empty cursor yields null rather than an empty Conversation.
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _result.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.text = _cursor.getString(_cursorIndexOfText);
        _result.file = _cursor.getString(_cursorIndexOfFile);
        _result.latlng = _cursor.getString(_cursorIndexOfLatlng);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally also runs when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Conversation> findAll() {
    // The rows have no defined order.
    final String _sql = "SELECT * FROM table_conversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      // The list is presized from the cursor's row count. When the table is empty, an empty list
      // is returned, never null.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
