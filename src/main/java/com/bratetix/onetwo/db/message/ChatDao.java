/*
 * Declares the chat-row operations: an insert and an update that replace on key clashes, a
 * single-row lookup by remoteid, and two id-bounded queries that walk one remoteid's rows, older
 * ones highest id first with a size cap and newer ones in ascending id order with no cap.
 */
package com.bratetix.onetwo.db.message;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(ChatTable conversation);


    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void update(ChatTable conversation);

    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid LIMIT 1")
    public ChatTable findChat(String remoteid);

    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid AND id < :startid ORDER BY id DESC LIMIT :size")
    public List<ChatTable> findChat(String remoteid, long startid, int size);

    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid AND id > :startid ORDER BY id")
    public List<ChatTable> findNewChat(String remoteid, long startid);
}
