package com.bratetix.smack.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "table_chatrecord")
public class ChatRecord {
    @PrimaryKey(autoGenerate = true)
    public long recordId;
    @ColumnInfo
    public long lastmsgTime;
    @ColumnInfo
    public int recordType;


    public ChatRecord() {
    }

}
