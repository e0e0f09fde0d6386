/*
 * Declares conversation access: insert and update that replace on key clashes, a lookup of one
 * conversation by remoteid, a full listing and a delete.
 */
package com.bratetix.onetwo.db.message;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ConversationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(Conversation conversation);


    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void update(Conversation conversation);

    @Query("SELECT * FROM table_conversation WHERE remoteid = :remoteid LIMIT 1")
    public Conversation findConversation(String remoteid);

    @Query("SELECT * FROM table_conversation")
    public List<Conversation> findAll();

    /**
     * Deletes the row that matches the object's primary key and returns how many rows were
     * removed, 0 when none matched.
     */
    @Delete
    public int delete(Conversation message);
}
