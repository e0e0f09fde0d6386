/*
 * One chat message row in table_chat: conversation_id ties it to its conversation, and the peer's
 * id, name and avatar are stored with it. The booleans issend and success are stored as INTEGER, 1
 * or 0.
 */
package com.bratetix.onetwo.db.message;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "table_chat")
public class ChatTable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long conversation_id;
    public String remoteid;
    public String remotename;
    public String remoteavatar;
    public long time;
    public int type;
    public String text;
    public String file;
    public String latlng;
    public boolean issend;
    public long interval;
    public boolean success;
}
