/*
 * Room entity for table_chat: one row per chat message, tied to a Conversation row through
 * conversation_id and Serializable. Every field is a column named exactly as the field. The insert
 * and update adapters list and bind the columns in this field order, so a new or moved field has
 * to be mirrored there.
 */
package com.bratetix.smack.db.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * Deleting a Conversation row also deletes its chat rows. The index on conversation_id keeps that
 * cascade and deleteByConversationId from scanning the whole table.
 */
@Entity(
        tableName = "table_chat",
        foreignKeys = @ForeignKey(
                entity = Conversation.class,
                parentColumns = "id",
                childColumns = "conversation_id",
                onDelete = ForeignKey.CASCADE
        ),
        indices = @Index("conversation_id")
)
public class ChatTable implements Serializable {
    /**
     * Left at 0 for a new message: the insert turns 0 into NULL so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;//自增
    @ColumnInfo
    public long conversation_id;//对应的会话

    @ColumnInfo
    public String remoteid;
    @ColumnInfo
    public String remotename;
    @ColumnInfo
    public String remoteavatar;
    /**
     * Sort and range key of the paging queries in ChatTableDao, compared as a plain long.
     */
    @ColumnInfo
    public long time;
    @ColumnInfo
    public int type;//消息类型
    @ColumnInfo
    public String text;

    @ColumnInfo
    public String fileurl;
    @ColumnInfo
    public String file;
    @ColumnInfo
    public String latlng;

    @ColumnInfo
    public boolean issend;//true 代表本地发出去的消息、false 代表对方发过来的消息

    @ColumnInfo
    public long interval;
    /**
     * Stored as 1 unless cleared before insert, since a freshly built ChatTable starts true.
     */
    @ColumnInfo
    public boolean success = true;// 默认成功

    @ColumnInfo
    public String giftid;
    @ColumnInfo
    public String giftname;
    @ColumnInfo
    public String giftpic;
    @ColumnInfo
    public String giftcount;

    @ColumnInfo
    public int conver_type;

    @ColumnInfo
    public String groupname;
    @ColumnInfo
    public String grouppic;//群头像
    @ColumnInfo
    public String groupid;

    @ColumnInfo
    public String address;
    @ColumnInfo
    public String lat;
    @ColumnInfo
    public String lng;
    @ColumnInfo
    public int reviewcount;
    @ColumnInfo
    public String picid;
    @ColumnInfo
    public String picscreenshotid;


    /**
     * Stored as 1 or 0 like the other boolean columns.
     */
    @ColumnInfo
    public boolean isScreenshoted;//是否被截屏过了

    @ColumnInfo
    public String ticket_id;
    @ColumnInfo
    public String roomnumber;
    @ColumnInfo
    public String valied;

    @ColumnInfo
    public String netimg;
    @ColumnInfo
    public String price;
    @ColumnInfo
    public String intro;
    @ColumnInfo
    public String btnname;
    @ColumnInfo
    public String extraname;
    @ColumnInfo
    public String validtime;
    @ColumnInfo
    public String userpageid;
    @ColumnInfo
    public String dynamicid;
    @ColumnInfo
    public String productid;



    public ChatTable() {
    }
}
