/*
 * Room entity for table_chatrecord rows holding an auto-assigned id, a last-message time and a
 * type; the DAO reads back one row whose type is 0.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "table_chatrecord")
public class ChatRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long recordId;
    @ColumnInfo(name = "lastmsg_time")
    public long lastmsgTime;
    @ColumnInfo(name = "type")
    public int recordType;


    public ChatRecord() {
    }

}
