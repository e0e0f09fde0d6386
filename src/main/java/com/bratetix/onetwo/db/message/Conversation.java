/*
 * One row in table_conversation per chat peer. It holds the peer's details, an unread count, and
 * the time, type and content of one message, for the list of conversations.
 */
package com.bratetix.onetwo.db.message;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "table_conversation")
public class Conversation {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String remoteid;
    public String remotename;
    public String remoteavatar;
    public int unreadcount;
    public long time;
    public int type;
    public String text;
    public String file;
    public String latlng;
}
