/*
 * Room entity for table_conversation, the parent table that chat rows point at through
 * conversation_id. Fields marked @Ignore live only in memory and are neither stored nor read back,
 * so a Conversation loaded from the database has them at their Java defaults.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "table_conversation")
public class Conversation implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String remoteid;
    @ColumnInfo
    public String remotename;
    @ColumnInfo
    public String remoteavatar;
    /**
     * Not a column: a Conversation read from the database has it null until the caller sets it.
     */
    @Ignore
    public String content;
    @Ignore
    public String title;
    @Ignore
    public int item_type;
    @ColumnInfo
    public String groupname;
    @ColumnInfo
    public String grouppic;//群头像
    @ColumnInfo
    public String groupid;
    @ColumnInfo
    public int conver_type;
    @ColumnInfo
    public long time;
    @ColumnInfo
    public int unreadcount;
    @ColumnInfo
    public int type;//消息类型
    @ColumnInfo
    public boolean issend;//true 代表本地发出去的消息、false 代表对方发过来的消息

    @ColumnInfo
    public String giftid;
    @ColumnInfo
    public String giftname;
    @ColumnInfo
    public String giftpic;
    @ColumnInfo
    public String giftcount;

    @ColumnInfo
    public String address;
    @ColumnInfo
    public String lat;
    @ColumnInfo
    public String lng;
    @ColumnInfo
    public String text;
    @ColumnInfo
    public String file;
    @ColumnInfo
    public String latlng;

    @Ignore
    public boolean isFriend;

    /**
     * Lets one Conversation carry nested Conversation objects in memory; it is not stored.
     */
    @Ignore
    public ArrayList<Conversation> list;


    public Conversation() {
    }


    /**
     * True only when conver_type is 1; the default 0 and any other value give false.
     */
    public boolean isGroup() {
        return conver_type == 1;
    }
}
